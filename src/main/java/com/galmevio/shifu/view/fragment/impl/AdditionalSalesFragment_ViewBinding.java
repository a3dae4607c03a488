/*
 * Binds the extra-products grid onto an AdditionalSalesFragment and forwards taps on the close
 * view to the fragment's handler. The close view is kept only in this binding, not on the
 * fragment, so unbind is the one place its listener is removed; unbind also nulls the grid field.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class AdditionalSalesFragment_ViewBinding implements Unbinder {
  private AdditionalSalesFragment target;

  private View closeAdditionalSalesView;

  public AdditionalSalesFragment_ViewBinding(AdditionalSalesFragment target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.additionalProducts, "field 'mGridView'", GridView.class);
    // The quoted text only feeds the error thrown when the id is absent; no fragment field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.closeAdditionalSales, "method 'onClick$hamster_1_0_eappRelease'");
    closeAdditionalSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the tapped view is dropped.
        target.onClick$hamster_1_0_eappRelease();
      }
    });
  }

  @Override
  public void unbind() {
    AdditionalSalesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;

    closeAdditionalSalesView.setOnClickListener(null);
    closeAdditionalSalesView = null;
  }
}
