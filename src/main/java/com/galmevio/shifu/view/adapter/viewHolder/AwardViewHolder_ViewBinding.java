/*
 * Binds AwardViewHolder's name text and image to views in the given layout and releases them on
 * unbind, which may run only once.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AwardViewHolder_ViewBinding implements Unbinder {
  private AwardViewHolder target;

  public AwardViewHolder_ViewBinding(AwardViewHolder target, View source) {
    this.target = target;

    // The text id comes from the butterknife R class imported above, while the image id on the
    // next line is qualified with the app's own R class.
    target.mName = Utils.findRequiredViewAsType(source, R.id.text, "field 'mName'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.image, "field 'mImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    AwardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mImage = null;
  }
}
