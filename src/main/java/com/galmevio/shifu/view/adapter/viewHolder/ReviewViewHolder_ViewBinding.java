/*
 * Binds the four text views of a review row (name, date, rating and review text) into a
 * ReviewViewHolder and clears them on unbind. Each lookup is required, so a layout that lacks any
 * of these ids fails in the constructor.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class ReviewViewHolder_ViewBinding implements Unbinder {
    private ReviewViewHolder target;

    public ReviewViewHolder_ViewBinding(ReviewViewHolder target, View source) {
        this.target = target;

        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mTvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'mTvRating'", TextView.class);
        target.mTvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'mTvReview'", TextView.class);
    }

    /**
     * The target is nulled before the fields, so calling unbind twice throws instead of repeating
     * the work.
     */
    @Override
    public void unbind() {
        ReviewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvDate = null;
        target.mTvRating = null;
        target.mTvReview = null;
    }
}
