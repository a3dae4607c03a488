/*
 * Binds the container layout, radio button and name text of CategoriesHolder from the item view,
 * and clears them on unbind.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class CategoriesHolder_ViewBinding implements Unbinder {
  private CategoriesHolder target;

  public CategoriesHolder_ViewBinding(CategoriesHolder target, View source) {
    this.target = target;

    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'mItemContainer'", LinearLayout.class);
    // This field is bound to a RadioButton, so the view with this id must be a RadioButton or
    // binding fails.
    target.mImgCategories = Utils.findRequiredViewAsType(source, R.id.imgCategories, "field 'mImgCategories'", RadioButton.class);
    target.mNameCategories = Utils.findRequiredViewAsType(source, R.id.nameCategories, "field 'mNameCategories'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CategoriesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line, a second unbind throws.
    this.target = null;

    target.mItemContainer = null;
    target.mImgCategories = null;
    target.mNameCategories = null;
  }
}
