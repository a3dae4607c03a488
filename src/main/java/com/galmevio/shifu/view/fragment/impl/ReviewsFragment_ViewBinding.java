/*
 * Connects a ReviewsFragment to its layout. The constructor looks up a toolbar, two text views,
 * five progress bars and a recycler view under source and stores each one in a fragment field.
 * unbind sets those fields back to null. No listeners are attached, so no view references are kept
 * here, and unbinding works only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;

public final class ReviewsFragment_ViewBinding implements Unbinder {
  /**
   * The target becomes null after the first unbind, and that null is the only record that clearing
   * has happened.
   */
  private ReviewsFragment target;

  /**
   * Each lookup fails at once if its id is absent from source, so this layout must contain all
   * nine views.
   */
  public ReviewsFragment_ViewBinding(ReviewsFragment target, View source) {
    this.target = target;

    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexible_tool_bar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mTvAverageValue = Utils.findRequiredViewAsType(source, R.id.text_view_average_value, "field 'mTvAverageValue'", TextView.class);
    target.mTvReviewsCount = Utils.findRequiredViewAsType(source, R.id.tv_reviews_count, "field 'mTvReviewsCount'", TextView.class);
    target.mProgress1 = Utils.findRequiredViewAsType(source, R.id.progress_1, "field 'mProgress1'", ProgressBar.class);
    target.mProgress2 = Utils.findRequiredViewAsType(source, R.id.progress_2, "field 'mProgress2'", ProgressBar.class);
    target.mProgress3 = Utils.findRequiredViewAsType(source, R.id.progress_3, "field 'mProgress3'", ProgressBar.class);
    target.mProgress4 = Utils.findRequiredViewAsType(source, R.id.progress_4, "field 'mProgress4'", ProgressBar.class);
    target.mProgress5 = Utils.findRequiredViewAsType(source, R.id.progress_5, "field 'mProgress5'", ProgressBar.class);
    target.mRecyclerViewItems = Utils.findRequiredViewAsType(source, R.id.recycler_reviews, "field 'mRecyclerViewItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReviewsFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views of this layout.
    target.mFlexibleToolbar = null;
    target.mTvAverageValue = null;
    target.mTvReviewsCount = null;
    target.mProgress1 = null;
    target.mProgress2 = null;
    target.mProgress3 = null;
    target.mProgress4 = null;
    target.mProgress5 = null;
    target.mRecyclerViewItems = null;
  }
}
