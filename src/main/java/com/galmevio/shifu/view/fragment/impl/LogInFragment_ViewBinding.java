/*
 * Connects LogInFragment to its layout. The constructor assigns the login button and the logo, and
 * sends clicks on the close view to onClick(), which takes no argument. unbind clears both fields
 * and the listener, and it may be called only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

public final class LogInFragment_ViewBinding implements Unbinder {
  private LogInFragment target;

  private View closeView;

  public LogInFragment_ViewBinding(final LogInFragment target, View source) {
    this.target = target;

    View view;
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.logInButton, "field 'mLoginButton'", RoundedCornersButton.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", AppCompatImageView.class);
    // The close view is kept only in this binding and not in a fragment field, so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    LogInFragment target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginButton = null;
    target.mLogo = null;

    // Clearing the listener stops the close view from keeping a reference to the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
