/*
 * Connects EnterConfirmationCodeFragment to its layout. The constructor finds each required view
 * by id, assigns it to the fragment's fields and sends clicks on the send-code and skip views to
 * VerificationCode. unbind reverses all of this, and it may be called only once for each binding.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;
import com.raycoarana.codeinputview.CodeInputView;

public class EnterConfirmationCodeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which makes a second unbind throw.
   */
  private EnterConfirmationCodeFragment target;

  /**
   * These views are kept only so that unbind can remove their listeners.
   */
  private View sendCodeView;
  private View skipView;

  public EnterConfirmationCodeFragment_ViewBinding(final EnterConfirmationCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description names the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.sendCode, "field 'mEnterButton' and method 'VerificationCode'");
    target.mEnterButton = Utils.castView(view, R.id.sendCode, "field 'mEnterButton'", RoundedCornersButton.class);
    sendCodeView = view;
    // The debouncing listener filters repeated clicks before VerificationCode is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.VerificationCode(clicked);
      }
    });
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mCodeField = Utils.findRequiredViewAsType(source, R.id.enterCode, "field 'mCodeField'", CodeInputView.class);
    // The skip view is stored as a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.skip, "field 'mBtnSkip' and method 'VerificationCode'");
    target.mBtnSkip = view;
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.VerificationCode(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EnterConfirmationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEnterButton = null;
    target.mNumber = null;
    target.mCodeField = null;
    target.mBtnSkip = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
