/*
 * Connects a PayCleverActivity to its layout: it looks up the web view and the cancel button,
 * stores the web view in the activity, and routes cancel clicks to onBtnCancelClick. unbind drops
 * these references and the listener, and may run only once per binding.
 */
package com.galmevio.shifu.epayments.clever;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public class PayCleverActivity_ViewBinding implements Unbinder {
  private PayCleverActivity target;

  private View btnCancelView;

  public PayCleverActivity_ViewBinding(PayCleverActivity target) {
    // Uses the activity's window decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public PayCleverActivity_ViewBinding(final PayCleverActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is absent from the layout, so the layout must contain web_view
    // and btn_cancel.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    btnCancelView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has
    // finished.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayCleverActivity target = this.target;
    // A second unbind call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
