/*
 * Binds a PayUniPayActivity to its layout: the web view is assigned to the activity's field and
 * the cancel button forwards clicks to onBtnCancelClick. The binding holds the activity and button
 * until unbind, which clears them and the listener and throws if called a second time.
 */
package com.galmevio.shifu.epayments.unipay;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PayUniPayActivity_ViewBinding implements Unbinder {
  private PayUniPayActivity target;

  private View btnCancelView;

  public PayUniPayActivity_ViewBinding(PayUniPayActivity target) {
    // Delegates with the decor view so lookups cover the full window content.
    this(target, target.getWindow().getDecorView());
  }

  public PayUniPayActivity_ViewBinding(final PayUniPayActivity target, View source) {
    this.target = target;

    View view;
    // Throws during binding if the layout lacks either id, so the activity never sees a null
    // webView right after binding.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    btnCancelView = view;
    // The debouncing listener keeps a fast double tap from calling onBtnCancelClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayUniPayActivity target = this.target;
    // Guards against a repeated unbind, which has nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
