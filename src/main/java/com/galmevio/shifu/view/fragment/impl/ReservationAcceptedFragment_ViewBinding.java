/*
 * Binds the description text and the close and share buttons of a ReservationAcceptedFragment,
 * forwarding each button's debounced clicks to its handler. All of it is cleared in an unbind that
 * may run only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class ReservationAcceptedFragment_ViewBinding implements Unbinder {
  private ReservationAcceptedFragment target;

  private View view2131296436;

  private View view2131297261;

  public ReservationAcceptedFragment_ViewBinding(final ReservationAcceptedFragment target,
      View source) {
    this.target = target;

    View view;
    // Only the description is kept as a field; the buttons are bound for their clicks alone.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onBtnCloseClick'");
    view2131296436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onBtnShareClick'");
    view2131297261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReservationAcceptedFragment target = this.target;
    // Throws on a second call, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131296436.setOnClickListener(null);
    view2131296436 = null;
    view2131297261.setOnClickListener(null);
    view2131297261 = null;
  }
}
