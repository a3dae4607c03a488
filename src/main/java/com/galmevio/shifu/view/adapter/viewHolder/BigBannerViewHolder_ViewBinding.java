/*
 * Binds the single image field of BigBannerViewHolder to the photoPromotions view and clears it
 * again on unbind; a second unbind throws IllegalStateException.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BigBannerViewHolder_ViewBinding implements Unbinder {
  private BigBannerViewHolder target;

  public BigBannerViewHolder_ViewBinding(BigBannerViewHolder target, View source) {
    this.target = target;

    // Fails if the layout has no photoPromotions view that is an ImageView.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.photoPromotions, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigBannerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
  }
}
