/*
 * Connects the view fields of BasketProductHolder to the row layout and later releases them. The
 * constructor finds each view by id in source and casts it to the field's type; unbind nulls the
 * same fields and can run only once.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;

public class BasketProductHolder_ViewBinding implements Unbinder {
  private BasketProductHolder target;

  public BasketProductHolder_ViewBinding(BasketProductHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source, so a
    // layout lacking any of these views cannot be bound.
    target.mIvRemoveProduct = Utils.findRequiredViewAsType(source, R.id.ivRemoveProduct, "field 'mIvRemoveProduct'", AppCompatImageView.class);
    target.quantityPicker = Utils.findRequiredViewAsType(source, R.id.quantityPicker, "field 'quantityPicker'", QuantityPicker.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mCustomDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabelBasket, "field 'mCustomDiscountLabel'", CustomDiscountLabel.class);
    // These two fields are plain View, so no cast is made.
    target.mBtnChange = Utils.findRequiredView(source, R.id.btn_change, "field 'mBtnChange'");
    target.mCard = Utils.findRequiredView(source, R.id.card, "field 'mCard'");
    target.mBtnMinus = Utils.findRequiredViewAsType(source, R.id.minus, "field 'mBtnMinus'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind throws instead of running again.
    BasketProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected even if the holder lives on.
    target.mIvRemoveProduct = null;
    target.quantityPicker = null;
    target.photo = null;
    target.name = null;
    target.mPrice = null;
    target.mCustomDiscountLabel = null;
    target.mBtnChange = null;
    target.mCard = null;
    target.mBtnMinus = null;
  }
}
