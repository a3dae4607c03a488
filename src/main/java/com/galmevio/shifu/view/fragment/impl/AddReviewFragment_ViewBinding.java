/*
 * Binds the review screen's toolbar, rating bar and review text field from the inflated layout
 * onto an AddReviewFragment. The lookup fails at once if any id is missing or the view has the
 * wrong type. unbind nulls those three fields and throws if it is called a second time.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.FlexibleToolbar;
import com.galmevio.shifu.view.customView.MaterialRatingBar;

public final class AddReviewFragment_ViewBinding implements Unbinder {
  private AddReviewFragment target;

  public AddReviewFragment_ViewBinding(AddReviewFragment target, View source) {
    this.target = target;

    target.mFlexibleToolbar = Utils.findRequiredViewAsType(source, R.id.flexible_tool_bar, "field 'mFlexibleToolbar'", FlexibleToolbar.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", MaterialRatingBar.class);
    target.mEtReview = Utils.findRequiredViewAsType(source, R.id.et_review, "field 'mEtReview'", EditText.class);
  }

  @Override
  public void unbind() {
    AddReviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were attached here, so clearing the target's fields is all unbind has to undo.
    target.mFlexibleToolbar = null;
    target.mRatingBar = null;
    target.mEtReview = null;
  }
}
