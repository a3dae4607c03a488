/*
 * Binds the three SwitchCompat fields of PushNotificationFragment from source and nulls them on
 * unbind; a second unbind throws because target is already null.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PushNotificationFragment_ViewBinding implements Unbinder {
  private PushNotificationFragment target;

  public PushNotificationFragment_ViewBinding(PushNotificationFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not a SwitchCompat, so the layout must
    // provide all three.
    target.mNews = Utils.findRequiredViewAsType(source, R.id.news, "field 'mNews'", SwitchCompat.class);
    target.mStocks = Utils.findRequiredViewAsType(source, R.id.stocks, "field 'mStocks'", SwitchCompat.class);
    target.mNewFunction = Utils.findRequiredViewAsType(source, R.id.newFunction, "field 'mNewFunction'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    PushNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNews = null;
    target.mStocks = null;
    target.mNewFunction = null;
  }
}
