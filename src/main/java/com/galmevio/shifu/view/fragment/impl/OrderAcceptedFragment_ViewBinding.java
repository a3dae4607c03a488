/*
 * Binds an OrderAcceptedFragment's description text into a fragment field and routes clicks on the
 * close and shared-with-friends views to one onClick handler. Stored view fields let unbind detach
 * both listeners, and it clears the fragment field in the same pass.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class OrderAcceptedFragment_ViewBinding implements Unbinder {
  private OrderAcceptedFragment target;

  private View closeBtnView;

  private View sharedWithFriendsView;

  public OrderAcceptedFragment_ViewBinding(final OrderAcceptedFragment target, View source) {
    this.target = target;

    View view;
    target.mTextDescription = Utils.findRequiredViewAsType(source, R.id.textDescription, "field 'mTextDescription'", TextView.class);
    // Both listeners call the same onClick and pass the clicked view, so any choice between
    // closing and sharing has to be made from that argument.
    view = Utils.findRequiredView(source, R.id.closeBtn, "method 'onClick'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_with_friends, "method 'onClick'");
    sharedWithFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAcceptedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDescription = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    sharedWithFriendsView.setOnClickListener(null);
    sharedWithFriendsView = null;
  }
}
