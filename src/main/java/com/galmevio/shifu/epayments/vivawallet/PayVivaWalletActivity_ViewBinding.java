/*
 * Binds a PayVivaWalletActivity to its views: the constructor looks up the required web view and
 * cancel button under the given root and sends debounced cancel clicks to onBtnCancelClick, while
 * unbind clears those references and the click listener. A binding can be cleared once; a second
 * unbind call throws because the target is already null.
 */
package com.galmevio.shifu.epayments.vivawallet;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class PayVivaWalletActivity_ViewBinding implements Unbinder {
  private PayVivaWalletActivity target;

  private View view7f0900af;

  public PayVivaWalletActivity_ViewBinding(PayVivaWalletActivity target) {
    // Uses the activity's window decor view as the lookup root, so the content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayVivaWalletActivity_ViewBinding(final PayVivaWalletActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayVivaWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
