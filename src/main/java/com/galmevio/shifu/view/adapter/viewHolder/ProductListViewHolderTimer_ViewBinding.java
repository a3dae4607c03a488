/*
 * Binds the thirteen view fields of ProductListViewHolderTimer and nulls them all on unbind. They
 * cover the image, the name, two prices, the storage leftovers, the buy button, the wishlist
 * checkbox, the timer, the discount label and the rating views.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.CustomTimer;

public final class ProductListViewHolderTimer_ViewBinding implements Unbinder {
  private ProductListViewHolderTimer target;

  public ProductListViewHolderTimer_ViewBinding(ProductListViewHolderTimer target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
    target.productPriceDiscount = Utils.findRequiredViewAsType(source, R.id.productPriceDiscount, "field 'productPriceDiscount'", TextView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    // Custom views are cast to their own classes, so the layout must use BuyButtonView,
    // CustomTimer and CustomDiscountLabel at these ids.
    target.buyButtonNew = Utils.findRequiredViewAsType(source, R.id.buyNew, "field 'buyButtonNew'", BuyButtonView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    target.wishAddButton = Utils.findRequiredViewAsType(source, R.id.wish_add, "field 'wishAddButton'", AppCompatCheckBox.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.promotionsTimer, "field 'mTimer'", CustomTimer.class);
    target.mDiscountLabel = Utils.findRequiredViewAsType(source, R.id.discountLabel, "field 'mDiscountLabel'", CustomDiscountLabel.class);
    // The rating bar is bound only as a ViewGroup, so any container type works at this id.
    target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'tvReviewsCount'", TextView.class);
    // btnAllReviews is bound as a plain View with no cast.
    target.btnAllReviews = Utils.findRequiredView(source, R.id.btn_all_reviews, "field 'btnAllReviews'");
  }

  @Override
  public void unbind() {
    ProductListViewHolderTimer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws instead of passing silently.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no view after
    // unbinding.
    target.image = null;
    target.name = null;
    target.productPriceDiscount = null;
    target.storageLeftovers = null;
    target.buyButtonNew = null;
    target.productPrice = null;
    target.wishAddButton = null;
    target.mTimer = null;
    target.mDiscountLabel = null;
    target.mVgRatingBar = null;
    target.tvRating = null;
    target.tvReviewsCount = null;
    target.btnAllReviews = null;
  }
}
