/*
 * Binds the message text, date text and indicator image of NotificationViewHolder from the item
 * view, and clears them on unbind.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NotificationViewHolder_ViewBinding implements Unbinder {
  private NotificationViewHolder target;

  public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
    this.target = target;

    // The message id comes from the imported butterknife.R; date and indicator use the app's R,
    // written out in full.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", AppCompatTextView.class);
    target.mTextViewDate = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.date, "field 'mTextViewDate'", AppCompatTextView.class);
    target.mImageViewIndicator = Utils.findRequiredViewAsType(source, com.galmevio.shifu.R.id.indicator, "field 'mImageViewIndicator'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    NotificationViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mTextViewDate = null;
    target.mImageViewIndicator = null;
  }
}
