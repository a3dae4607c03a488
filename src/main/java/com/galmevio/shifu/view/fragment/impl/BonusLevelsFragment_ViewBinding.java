/*
 * Binds the levels list onto a BonusLevelsFragment and forwards taps on the back view to
 * onBtnBack. The back view stays only in this binding, which lets unbind remove its listener after
 * nulling the list field; a second unbind throws.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BonusLevelsFragment_ViewBinding implements Unbinder {
  private BonusLevelsFragment target;

  private View btnBackView;

  public BonusLevelsFragment_ViewBinding(BonusLevelsFragment target, View source) {
    this.target = target;

    View view;
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'itemsContainer'", RecyclerView.class);
    // The back view is not a fragment field; it is kept in btnBackView just so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBack'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBack();
      }
    });
  }

  @Override
  public void unbind() {
    BonusLevelsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemsContainer = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
