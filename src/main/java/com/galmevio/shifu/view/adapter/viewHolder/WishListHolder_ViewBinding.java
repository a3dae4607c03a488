/*
 * Binds the views and one colour of a wish list row into a WishListHolder and releases the views
 * on unbind, following ButterKnife's Unbinder contract. The constructor writes eleven required
 * views straight into the holder's fields and resolves whiteColor from the source view's context.
 * unbind nulls the eleven view fields but leaves whiteColor, an int, as it is. Both methods share
 * the target reference, which unbind clears first, so a second call throws.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;

public class WishListHolder_ViewBinding implements Unbinder {
  private WishListHolder target;

  /**
   * Every lookup is required. Utils throws IllegalStateException, quoting the field name, when an
   * id is missing or the view has another class.
   */
  public WishListHolder_ViewBinding(WishListHolder target, View source) {
    this.target = target;

    target.wishAddButton = Utils.findRequiredViewAsType(source, R.id.wish_add, "field 'wishAddButton'", AppCompatCheckBox.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'container'", FrameLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
    target.buyButtonNew = Utils.findRequiredViewAsType(source, R.id.buyNew, "field 'buyButtonNew'", BuyButtonView.class);

    target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
    target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
    target.mTvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'mTvReviewsCount'", TextView.class);
    // The reviews button is taken as a plain View, without a cast.
    target.mBtnAllReviews = Utils.findRequiredView(source, R.id.btn_all_reviews, "field 'mBtnAllReviews'");

    // ContextCompat.getColor resolves the colour against the row's own context.
    Context context = source.getContext();
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
  }

  @Override
  public void unbind() {
    WishListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishAddButton = null;
    target.container = null;
    target.image = null;
    target.storageLeftovers = null;
    target.name = null;
    target.productPrice = null;
    target.buyButtonNew = null;

    target.mVgRatingBar = null;
    target.mTvRating = null;
    target.mTvReviewsCount = null;
    target.mBtnAllReviews = null;
  }
}
