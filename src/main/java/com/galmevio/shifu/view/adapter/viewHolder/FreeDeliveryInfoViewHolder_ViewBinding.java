/*
 * Binds the text and the circular progress bar of FreeDeliveryInfoViewHolder and clears them on
 * unbind.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

public final class FreeDeliveryInfoViewHolder_ViewBinding implements Unbinder {
  private FreeDeliveryInfoViewHolder target;

  public FreeDeliveryInfoViewHolder_ViewBinding(FreeDeliveryInfoViewHolder target, View source) {
    this.target = target;

    // R here is the imported butterknife.R, so this text id comes from that class, while progress
    // uses the app's R written out in full.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.progress, "field 'progress'", CircularProgressBar.class);
  }

  @Override
  public void unbind() {
    FreeDeliveryInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws because target is already null.
    this.target = null;

    target.text = null;
    target.progress = null;
  }
}
