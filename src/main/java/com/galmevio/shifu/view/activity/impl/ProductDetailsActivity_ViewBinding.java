/*
 * Binds ProductDetailsActivity's views and two click handlers from a source view, and undoes both
 * in unbind. The constructor looks up 24 fields by id, each required and cast to its declared
 * type, then attaches debounced click listeners to wish_add_details and product_image. unbind
 * nulls the same fields and removes both listeners. wish_add_details is looked up twice, once as
 * the wishAddButton field and once for its click, so both refer to the same checkbox.
 */
package com.galmevio.shifu.view.activity.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

/**
 * ButterKnife's binding for ProductDetailsActivity, in the form its annotation processor makes; the build runs
 * no processor, so it stands here like the other *_ViewBinding files.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  private ProductDetailsActivity target;

  /**
   * Kept so unbind can remove the listener the constructor sets on this view.
   */
  private View viewwish_add_details;
  private View viewproduct_image;

  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexibleToolBar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.contentContainer, "field 'mContent'", FrameLayout.class);
    target.mProductImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'mProductImage'", ImageView.class);
    target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
    target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
    target.mTvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'mTvReviewsCount'", TextView.class);
    target.mBtnAllReviews = Utils.findRequiredViewAsType(source, R.id.btn_all_reviews, "field 'mBtnAllReviews'", View.class);
    target.mBuyButtonNew = Utils.findRequiredViewAsType(source, R.id.orderBtnNew, "field 'mBuyButtonNew'", BuyButtonView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mPriceOld = Utils.findRequiredViewAsType(source, R.id.priceOld, "field 'mPriceOld'", TextView.class);
    target.mBonus = Utils.findRequiredViewAsType(source, R.id.bonus, "field 'mBonus'", TextView.class);
    // The bonus count text is the view whose id is tv.
    target.mBonusCountText = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mBonusCountText'", TextView.class);
    target.rlBonus = Utils.findRequiredViewAsType(source, R.id.rlBonus, "field 'rlBonus'", RelativeLayout.class);
    target.mStocksView = Utils.findRequiredViewAsType(source, R.id.stocksView, "field 'mStocksView'", View.class);
    target.mDiscountPercent = Utils.findRequiredViewAsType(source, R.id.discountPercent, "field 'mDiscountPercent'", AppCompatTextView.class);
    target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'mProductName'", TextView.class);
    target.wishAddButton = Utils.findRequiredViewAsType(source, R.id.wish_add_details, "field 'wishAddButton'", AppCompatCheckBox.class);
    target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
    // These five label ids come from a different package's R class, not this app's, and the layout
    // must still contain views with them or the lookup throws.
    target.mLabelNew = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.label_new, "field 'mLabelNew'", View.class);
    target.mLabelTop = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.label_top, "field 'mLabelTop'", View.class);
    target.mLabelDiscount = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.label_discount, "field 'mLabelDiscount'", View.class);
    target.mLabelVegan = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.label_vegan, "field 'mLabelVegan'", View.class);
    target.mLabelChili = Utils.findRequiredViewAsType(source, com.ithinkers.hamster.R.id.label_chili, "field 'mLabelChili'", View.class);
    // A second lookup of the same view already bound as wishAddButton, this time to attach its
    // click handler.
    view = Utils.findRequiredView(source, R.id.wish_add_details, "method 'onClick'");
    viewwish_add_details = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the first, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on as onClick's argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_image, "method 'onImageClick'");
    viewproduct_image = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onImageClick takes no argument, so the clicked view is not passed on.
        target.onImageClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of running again.
    this.target = null;

    target.mFlexibleToolbar = null;
    target.mContent = null;
    target.mProductImage = null;
    target.mVgRatingBar = null;
    target.mTvRating = null;
    target.mTvReviewsCount = null;
    target.mBtnAllReviews = null;
    target.mBuyButtonNew = null;
    target.mPrice = null;
    target.mPriceOld = null;
    target.mBonus = null;
    target.mBonusCountText = null;
    target.rlBonus = null;
    target.mStocksView = null;
    target.mDiscountPercent = null;
    target.mProductDescription = null;
    target.mProductName = null;
    target.wishAddButton = null;
    target.storageLeftovers = null;
    target.mLabelNew = null;
    target.mLabelTop = null;
    target.mLabelDiscount = null;
    target.mLabelVegan = null;
    target.mLabelChili = null;

    // Each listener captured target, so removing them stops the views from keeping the activity
    // reachable through them.
    viewwish_add_details.setOnClickListener(null);
    viewwish_add_details = null;

    viewproduct_image.setOnClickListener(null);
    viewproduct_image = null;
  }
}
