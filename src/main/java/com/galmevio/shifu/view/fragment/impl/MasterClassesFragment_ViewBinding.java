/*
 * Wires the sign-up button of a MasterClassesFragment layout to the fragment's onBtnSingUpClick
 * through a debouncing listener. unbind later removes that listener and the stored view, and a
 * second unbind throws because target is already null.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;

public final class MasterClassesFragment_ViewBinding implements Unbinder {
  private MasterClassesFragment target;

  private View signUpView;

  public MasterClassesFragment_ViewBinding(final MasterClassesFragment target, View source) {
    this.target = target;

    View view;
    // Fails if source lacks the btnSinUp id; the string only names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.btnSinUp, "method 'onBtnSingUpClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSingUpClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
