/*
 * Wires the views of a product list row into a ProductListViewHolder and later releases them,
 * following ButterKnife's Unbinder contract. The constructor finds each view in the source view by
 * its resource id and assigns it straight into the holder's fields, so those fields must be
 * visible to this package. Both methods share the target reference: it is set once at construction
 * and cleared by unbind, so a second unbind call fails instead of passing silently.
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

public final class ProductListViewHolder_ViewBinding implements Unbinder {
    private ProductListViewHolder target;

    /**
     * Every lookup is required. ButterKnife's Utils throws IllegalStateException, quoting the
     * field name, when an id is absent from source or the view has another class, so the layout
     * must contain all ten ids.
     */
    public ProductListViewHolder_ViewBinding(ProductListViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.productName, "field 'name'", TextView.class);
        target.storageLeftovers = Utils.findRequiredViewAsType(source, R.id.storageLeftovers, "field 'storageLeftovers'", TextView.class);
        target.buyButtonNew =
                Utils.findRequiredViewAsType(source, R.id.buyNew, "field 'buyButtonNew'", BuyButtonView.class);
        target.productPrice = Utils.findRequiredViewAsType(source, R.id.productPrice, "field 'productPrice'", TextView.class);
        target.wishAddButton = Utils.findRequiredViewAsType(source, R.id.wish_add, "field 'wishAddButton'", AppCompatCheckBox.class);

        target.mVgRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mVgRatingBar'", ViewGroup.class);
        target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
        target.tvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'tvReviewsCount'", TextView.class);
        // The reviews button alone is fetched as a plain View, with no cast.
        target.btnAllReviews = Utils.findRequiredView(source, R.id.btn_all_reviews, "field 'btnAllReviews'");
    }

    /**
     * The binding's own reference is nulled before the holder fields, which is what makes a
     * repeated call throw.
     */
    @Override
    public void unbind() {
        ProductListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.name = null;
        target.storageLeftovers = null;
        target.buyButtonNew = null;
        target.productPrice = null;
        target.wishAddButton = null;

        target.mVgRatingBar = null;
        target.tvRating = null;
        target.tvReviewsCount = null;
        target.btnAllReviews = null;
    }
}
