/*
 * Binds a PayMilliKartActivity to its layout when constructed: it sets the activity's webView
 * field and attaches a click listener to the cancel button that calls onBtnCancelClick. unbind
 * releases both, and since target is cleared on the first call, calling it again throws
 * IllegalStateException.
 */
package com.galmevio.shifu.epayments.millikart;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PayMilliKartActivity_ViewBinding implements Unbinder {
  private PayMilliKartActivity target;

  private View btnCancelView;

  public PayMilliKartActivity_ViewBinding(PayMilliKartActivity target) {
    // Searches the whole window, from the decor view down, for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public PayMilliKartActivity_ViewBinding(final PayMilliKartActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field or method the view serves, for use in the error
    // raised when a view is missing.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    btnCancelView = view;
    // Repeat taps that come in while a click is still being handled are ignored by the debouncing
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayMilliKartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener drops its reference to the activity held through the captured target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
