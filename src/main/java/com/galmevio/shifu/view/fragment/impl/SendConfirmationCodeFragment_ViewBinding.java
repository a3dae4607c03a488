/*
 * Connects a SendConfirmationCodeFragment to its layout. The constructor stores four required
 * views in fragment fields and makes the confirmation button call the fragment's send method
 * through a debouncing click listener. unbind clears the fields and removes that listener, and it
 * may run only once.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.customView.RoundedCornersButton;

public final class SendConfirmationCodeFragment_ViewBinding implements Unbinder {
  private SendConfirmationCodeFragment target;

  /**
   * This reference is kept so unbind can clear the click listener it attaches.
   */
  private View confirmationBtnView;

  public SendConfirmationCodeFragment_ViewBinding(final SendConfirmationCodeFragment target, View source) {
    this.target = target;

    target.mStaticPartOfPhoneNumberInput = Utils.findRequiredViewAsType(source, R.id.staticNumberPart, "field 'mStaticPartOfPhoneNumberInput'", TextView.class);
    target.mPhoneNumberInputView = Utils.findRequiredViewAsType(source, R.id.phoneNumberInput, "field 'mPhoneNumberInputView'", EditText.class);
    // The button is both stored as mConfirm and used for the click handler, so it is looked up
    // once and then cast.
    confirmationBtnView = Utils.findRequiredView(source, R.id.confirmationBtn, "field 'mConfirm' and method 'sendConfirmationCode$hamster_1_0_eappRelease'");
    target.mConfirm = Utils.castView(confirmationBtnView, R.id.confirmationBtn, "field 'mConfirm'", RoundedCornersButton.class);
    // Repeated taps before the main thread runs again are dropped, so one burst of taps sends one
    // request.
    confirmationBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendConfirmationCode$hamster_1_0_eappRelease();
      }
    });
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    SendConfirmationCodeFragment target = this.target;
    // A second call throws IllegalStateException before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStaticPartOfPhoneNumberInput = null;
    target.mPhoneNumberInputView = null;
    target.mConfirm = null;
    target.mInfo = null;

    // The listener is cleared so the button no longer holds a callback that refers to the
    // fragment.
    confirmationBtnView.setOnClickListener(null);
    confirmationBtnView = null;
  }
}
