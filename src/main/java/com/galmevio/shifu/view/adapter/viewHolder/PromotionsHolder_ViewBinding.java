/*
 * Binds the eight views of a promotion row into a PromotionsHolder and releases them again,
 * following ButterKnife's Unbinder contract. The constructor resolves each view from source by id
 * and writes it into the holder's package-visible fields, and unbind nulls the same fields. Both
 * methods share the target reference, which unbind clears first, so a repeated call throws
 * IllegalStateException.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.CustomTimer;

public final class PromotionsHolder_ViewBinding implements Unbinder {
  private PromotionsHolder target;

  /**
   * If an id is missing or a view has the wrong class, Utils throws with the quoted field name in
   * the message, so the layout has to provide every id used here.
   */
  public PromotionsHolder_ViewBinding(PromotionsHolder target, View source) {
    this.target = target;

    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.mDiscountValue = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountValue'", TextView.class);
    target.mNewPrice = Utils.findRequiredViewAsType(source, R.id.newPrice, "field 'mNewPrice'", TextView.class);
    target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.oldPrice, "field 'mOldPrice'", TextView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    // The buy button comes from the buyPromotionsNew id, not the buyNew id used by the product
    // list binding.
    target.buyButtonNew = Utils.findRequiredViewAsType(source, R.id.buyPromotionsNew, "field 'buyButtonNew'", BuyButtonView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.photoPromotions, "field 'productImage'", ImageView.class);

    target.mCustomTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mCustomTimer'", CustomTimer.class);
  }

  @Override
  public void unbind() {
    PromotionsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mDiscountValue = null;
    target.mNewPrice = null;
    target.mOldPrice = null;
    target.storageLeftovers = null;
    target.buyButtonNew = null;
    target.productImage = null;

    target.mCustomTimer = null;
  }
}
