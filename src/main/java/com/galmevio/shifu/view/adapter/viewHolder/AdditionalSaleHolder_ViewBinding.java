/*
 * Binds AdditionalSaleHolder's six view fields to views found by id in the item layout, and clears
 * them again on unbind. The constructor needs the holder's root view, and unbind may run only once
 * per binding.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;

public class AdditionalSaleHolder_ViewBinding implements Unbinder {
  private AdditionalSaleHolder target;

  public AdditionalSaleHolder_ViewBinding(AdditionalSaleHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout mismatch fails on the first bind.
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'mProductPrice'", TextView.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mItemContainer'", FrameLayout.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabelAddSales, "field 'mDiscountLabel'", CustomDiscountLabel.class);
    target.quantityPicker = Utils.findRequiredViewAsType(source, R.id.quantityPicker, "field 'quantityPicker'", QuantityPicker.class);
  }

  @Override
  public void unbind() {
    AdditionalSaleHolder target = this.target;
    // A second unbind throws, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductPrice = null;
    target.mProductImage = null;
    target.mProductName = null;
    target.mItemContainer = null;
    target.mDiscountLabel = null;
    target.quantityPicker = null;
  }
}
