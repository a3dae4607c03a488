/*
 * Wires the close and share buttons of a MasterClassAcceptedFragment layout to that fragment's
 * onBtnCloseClick and onBtnShareClick, and later detaches them. The constructor finds each view
 * inside source, keeps it in a field and installs a debouncing listener. unbind drops those
 * listeners and references, and may run only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class MasterClassAcceptedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared, which is why a second unbind throws.
   */
  private MasterClassAcceptedFragment target;

  private View btnCloseView;

  private View shareView;

  public MasterClassAcceptedFragment_ViewBinding(final MasterClassAcceptedFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onBtnShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
