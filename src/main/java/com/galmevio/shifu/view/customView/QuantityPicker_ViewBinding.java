/*
 * Connects QuantityPicker's fields to views found in a source view and routes taps on minus and
 * plus to its onClick through debouncing listeners. The constructor stores the two clickable views
 * so unbind can later detach their listeners. unbind may run only once per instance.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class QuantityPicker_ViewBinding implements Unbinder {
  private QuantityPicker target;

  private View view7f0902d2;

  private View view7f090369;

  public QuantityPicker_ViewBinding(QuantityPicker target) {
    // Searches the picker itself, so its layout must already be inflated into it.
    this(target, target);
  }

  public QuantityPicker_ViewBinding(final QuantityPicker target, View source) {
    this.target = target;

    View view;
    target.mTextLabel = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'mTextLabel'", TextView.class);
    target.mFirstType = Utils.findRequiredView(source, R.id.type1, "field 'mFirstType'");
    // A required lookup fails at once when the id is absent from source, rather than leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.minus, "field 'minus' and method 'onClick'");
    target.minus = Utils.castView(view, R.id.minus, "field 'minus'", AppCompatImageView.class);
    view7f0902d2 = view;
    // The debouncing base class drops rapid repeat taps before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.plus, "field 'plus' and method 'onClick'");
    target.plus = Utils.castView(view, R.id.plus, "field 'plus'", AppCompatImageView.class);
    view7f090369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuantityPicker target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.mTextLabel = null;
    target.mFirstType = null;
    target.minus = null;
    target.plus = null;

    // Detaching listeners stops the anonymous classes from keeping the picker reachable through
    // the buttons.
    view7f0902d2.setOnClickListener(null);
    view7f0902d2 = null;
    view7f090369.setOnClickListener(null);
    view7f090369 = null;
  }
}
