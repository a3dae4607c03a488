/*
 * Binds the filterCountText view from the source view into FilterButtonView, and unbind sets it
 * back to null. The one-argument constructor searches the view itself.
 */
package com.galmevio.shifu.view.customView;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class FilterButtonView_ViewBinding implements Unbinder {
  private FilterButtonView target;

  public FilterButtonView_ViewBinding(FilterButtonView target) {
    this(target, target);
  }

  public FilterButtonView_ViewBinding(FilterButtonView target, View source) {
    this.target = target;

    target.filterCountText = Utils.findRequiredViewAsType(source, R.id.filterCountText, "field 'filterCountText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FilterButtonView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterCountText = null;
  }
}
