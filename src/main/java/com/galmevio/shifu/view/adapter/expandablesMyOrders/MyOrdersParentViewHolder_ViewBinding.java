/*
 * Connects MyOrdersParentViewHolder's two bound fields to views in its layout and clears them
 * again. The constructor requires both ids to be present in source, and unbind nulls the fields
 * and may run only once.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class MyOrdersParentViewHolder_ViewBinding implements Unbinder {
  private MyOrdersParentViewHolder target;

  @UiThread
  public MyOrdersParentViewHolder_ViewBinding(MyOrdersParentViewHolder target, View source) {
    this.target = target;

    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mTvStatus'", TextView.class);
    target.mBtnBuyContainer = Utils.findRequiredView(source, R.id.btn_buy_container, "field 'mBtnBuyContainer'");
  }

  @Override
  public void unbind() {
    MyOrdersParentViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mBtnBuyContainer = null;
  }
}
