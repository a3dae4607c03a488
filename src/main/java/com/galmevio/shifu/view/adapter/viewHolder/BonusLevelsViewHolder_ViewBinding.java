/*
 * Fills the three text fields and three image fields of BonusLevelsViewHolder from the row view,
 * looking each one up by id with a required cast, and nulls all six on unbind.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class BonusLevelsViewHolder_ViewBinding implements Unbinder {
  private BonusLevelsViewHolder target;

  public BonusLevelsViewHolder_ViewBinding(BonusLevelsViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes construction fail, with the field named in
    // the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.imgLevel = Utils.findRequiredViewAsType(source, R.id.img_level, "field 'imgLevel'", ImageView.class);
    target.imgPosition = Utils.findRequiredViewAsType(source, R.id.img_position, "field 'imgPosition'", ImageView.class);
    target.imgPositionBg = Utils.findRequiredViewAsType(source, R.id.img_position_bg, "field 'imgPositionBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BonusLevelsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw rather than null the fields twice.
    this.target = null;

    target.tvName = null;
    target.tvPosition = null;
    target.tvPercent = null;
    target.imgLevel = null;
    target.imgPosition = null;
    target.imgPositionBg = null;
  }
}
