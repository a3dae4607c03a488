/*
 * Connects a ReservationTableFragment to the views of its layout. The constructor finds each
 * required view under source, stores it in a fragment field, and attaches one text watcher and
 * three click listeners that call the fragment's handlers. unbind undoes this: it clears those
 * fields and detaches each listener the constructor attached. Each binding can be unbound only
 * once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ithinkers.hamster.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

public final class ReservationTableFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means this binding has already been cleared.
   */
  private ReservationTableFragment target;

  private View etPersonCountView;

  /**
   * The same instance has to be kept, because removeTextChangedListener removes only the exact
   * watcher object that was added.
   */
  private TextWatcher etPersonCountTextWatcher;

  private View tvDateView;

  private View tvDurationView;

  private View btnReservationView;

  public ReservationTableFragment_ViewBinding(final ReservationTableFragment target, View source) {
    this.target = target;

    // Toolbar id comes from com.ithinkers.hamster.R while every other id here comes from
    // com.galmevio.shifu.R; changing either import changes which id is looked up.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If the id is missing from source, ButterKnife's Utils fails with an error that includes this
    // description, naming both the field and the handler that need the view.
    etPersonCountView = Utils.findRequiredView(source, com.galmevio.shifu.R.id.et_person_count, "field 'etPersonCount' and method 'onPersonCountChanged'");
    target.etPersonCount = Utils.castView(etPersonCountView, com.galmevio.shifu.R.id.et_person_count, "field 'etPersonCount'", EditText.class);
    // Only onTextChanged forwards to the fragment, so onPersonCountChanged runs once for each
    // change to the text.
    etPersonCountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPersonCountChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) etPersonCountView).addTextChangedListener(etPersonCountTextWatcher);
    tvDateView = Utils.findRequiredView(source, com.galmevio.shifu.R.id.tv_date, "field 'tvDate' and method 'onBtnDateClick'");
    target.tvDate = Utils.castView(tvDateView, com.galmevio.shifu.R.id.tv_date, "field 'tvDate'", TextView.class);
    // A debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap calls onBtnDateClick once.
    tvDateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDateClick();
      }
    });
    tvDurationView = Utils.findRequiredView(source, com.galmevio.shifu.R.id.tv_duration, "field 'tvDuration' and method 'onBtnDurationClick'");
    target.tvDuration = Utils.castView(tvDurationView, com.galmevio.shifu.R.id.tv_duration, "field 'tvDuration'", TextView.class);
    tvDurationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDurationClick();
      }
    });
    target.msPoint = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.ms_point, "field 'msPoint'", MaterialSpinner.class);
    // bgReservation is kept as a plain View and is not cast to any type.
    target.bgReservation = Utils.findRequiredView(source, com.galmevio.shifu.R.id.btn_reservation_bg, "field 'bgReservation'");
    target.etComment = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.et_comment, "field 'etComment'", EditText.class);
    // The reservation button has no fragment field, so this private reference is the only way
    // unbind can reach it to clear its listener.
    btnReservationView = Utils.findRequiredView(source, com.galmevio.shifu.R.id.btn_reservation, "method 'onBtnReservationClick'");
    btnReservationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnReservationClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationTableFragment target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etPersonCount = null;
    target.tvDate = null;
    target.tvDuration = null;
    target.msPoint = null;
    target.bgReservation = null;
    target.etComment = null;

    ((TextView) etPersonCountView).removeTextChangedListener(etPersonCountTextWatcher);
    etPersonCountTextWatcher = null;
    etPersonCountView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvDurationView.setOnClickListener(null);
    tvDurationView = null;
    btnReservationView.setOnClickListener(null);
    btnReservationView = null;
  }
}
