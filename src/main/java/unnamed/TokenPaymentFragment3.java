/*
 * Payment screen for paying with a saved card token. It shows phone or account, order number,
 * amount and card, plus an optional CVV field, a pay button, a Google Pay button and a fingerprint
 * prompt. createPresenter builds a TokenPaymentPresenter4, and the fragment casts its presenter to
 * that type or to PresenterBase to reach token requests, fingerprintIdentify and the Google Pay
 * helper. The fingerprint dialog is created lazily and shown again on resume. It is cancelled and
 * dismissed on stop, and released on destroy or hide. Dismissing it in any way cancels
 * identification through onDismiss.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.TokenPaymentParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.token.payment.TokenPaymentActivity;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CvvInputWidget;
import com.velvetec.ecomsdk.ui.widget.FingerprintWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

public class TokenPaymentFragment3
    extends BaseFragment2<PaymentScreenPresenter, TokenPaymentActivity>
    implements View.OnClickListener,
        TokenPaymentView3,
        InputWidget.OnValidateListener,
        InputWidget.OnIconClickListener,
        StyledView,
        FingerprintWidget.Listener,
        DialogInterface.OnDismissListener
{
  public BtnWidget payButton;
  public InputWidget phoneInput;
  public InputWidget orderNumberInput;
  public InputWidget amountInput;
  public InputWidget cardNumberInput;
  public CvvInputWidget cvvInput;
  public TextView descriptionTitle;
  public TextView fingerprintButton;

  public BtnWidget googlePayButton;
  public View googlePaySpace;
  public View paySpace;
  public ViewGroup paymentMethodDividerContainer;
  public FingerprintDialog fingerprintDialog;

  /**
   * Stores the params under "PAYMENT_DATA", the key PresenterBase.onRestoreState reads back.
   */
  public static TokenPaymentFragment3 newInstance(TokenPaymentParams paymentParams) {
    Bundle args = new Bundle();
    args.putSerializable("PAYMENT_DATA", paymentParams);
    TokenPaymentFragment3 fragment = new TokenPaymentFragment3();
    fragment.setArguments(args);
    return fragment;
  }



  @Override
  public int getTitleResId() {
    return R.string.payment_title;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_token_payment_details;
  }

  /**
   * Only binds views; click, validation and editor listeners are attached later in
   * setCvvEditorState.
   */
  @Override
  public void initViews() {
    googlePaySpace = findView(R.id.token_payment_google_pay_space);
    googlePayButton = (BtnWidget) findView(R.id.btn_google_pay);
    paySpace = findView(R.id.token_payment_pay_space);
    payButton = (BtnWidget) findView(R.id.btn_pay);
    phoneInput = (InputWidget) findView(R.id.iw_token_payment_detail_description);
    orderNumberInput = (InputWidget) findView(R.id.iw_token_payment_order_number);
    amountInput = (InputWidget) findView(R.id.iw_token_payment_detail_amount);
    descriptionTitle = (TextView) findView(R.id.txt_token_payment_pay_description_title);
    paymentMethodDividerContainer = (ViewGroup) findView(R.id.payment_method_divider_container);
    cardNumberInput = (InputWidget) findView(R.id.iw_token_payment_detail_card_number);
    cvvInput = (CvvInputWidget) findView(R.id.iw_token_payment_detail_cvv);
    fingerprintButton = (TextView) findView(R.id.btn_fingerprint);
  }

  @Override
  public void applyStyle(AppStyle style) {
    super.applyStyle(style);
    if (style == null) {
      return;
    }

    final TextView amountTitle =
        (TextView) findView(R.id.txt_token_payment_description_title);
    payButton.setStyle(style.getButtonStyle());

    // The divider container's children are expected in this order: child 0 and child 2 are
    // coloured lines, and child 1 is the TextView label. A colour of -1 counts as unset.
    if (style.getPaymentDivider() != null) {
      if (style.getPaymentDivider().getTextColor() != -1) {
        int textColor = style.getPaymentDivider().getTextColor();
        paymentMethodDividerContainer.getChildAt(0).setBackgroundColor(textColor);
        paymentMethodDividerContainer.getChildAt(2).setBackgroundColor(textColor);
        ((TextView) paymentMethodDividerContainer.getChildAt(1)).setTextColor(textColor);
      }
    }

    /* Apply blockTitle style */
    Utils2.applyTextStyle(descriptionTitle, style.getBlockTitleTextStyle());
    Utils2.applyTextStyle(amountTitle, style.getBlockTitleTextStyle());

    // Style type 1 shows a phone hint and type 2 an account-number hint; any other type keeps the
    // layout hint. setPhone also checks type 1.
    if (style.getType() == 1) {
      phoneInput.setHint(getString(R.string.payment_description_phone_hint));
    } else if (style.getType() == 2) {
      phoneInput.setHint(getString(R.string.payment_account_number));
    }

    /* Apply edittext style */
    phoneInput.setStyle(style.getEditTextStyle());
    orderNumberInput.setStyle(style.getEditTextStyle());
    amountInput.setStyle(style.getEditTextStyle());
    cvvInput.setStyle(style.getEditTextStyle());
    cardNumberInput.applyStyle(style.getEditTextStyle(), false);
    Utils2.applyTextStyle(fingerprintButton, style.getFingerprintButton());
  }

  /**
   * Casts the presenter to PresenterBase to start the card.io scanner; the scan result comes back
   * through showCardData.
   */
  @Override
  public void onIconClick(InputWidget input) {
    ((PresenterBase) presenter).launchCardScanner();
  }

  /**
   * The SDK getters are passed as method references wrapped in Lazy2 rather than called here.
   */
  @Override
  public PaymentScreenPresenter createPresenter() {
    return new TokenPaymentPresenter4(
        new Lazy2<>(VelvetecSDK::getTokenPaymentService),
        new Lazy2<>(VelvetecSDK::getGPayService),
        new FingerprintIdentify(getContext()));
  }

  /**
   * Hiding also drops the dialog reference, so the next show builds a fresh dialog through
   * getFingerprintDialog.
   */
  public void setFingerprintDialogVisible(boolean visible) {
    if (visible) {
      fingerprintButton.setVisibility(View.VISIBLE);
      getFingerprintDialog().show();
    } else {
      fingerprintButton.setVisibility(View.GONE);
      dismissFingerprintDialog();
    }
  }

  /**
   * Used while a Google Pay payment runs: the Google Pay button shows loading, while the pay
   * button and the CVV field are blocked. setLoading is the mirror for the card pay button.
   */
  public void setPayingState(boolean isPaying) {
    googlePayButton.setLoading(isPaying);

    payButton.setClickable(!isPaying);
    cvvInput.setEnabled(!isPaying);
  }

  public void setOrderNumber(String orderNumber) {
    if (Utils2.isBlank(orderNumber)) // Hide view if description param not set
    {
      orderNumberInput.setVisibility(View.GONE);
    } else {
      orderNumberInput.setText(orderNumber);
      orderNumberInput.makeReadOnly();
    }
  }

  public void setPhone(String orderNumber) {
    if (Utils2.isBlank(orderNumber)) // Hide view if description param not set
    {
      phoneInput.setVisibility(View.GONE);
    } else {
      AppStyle appStyle = VelvetecSDK.getAppStyle();
      // For style type 1, the value is inserted into the phone_code string resource before
      // display; otherwise it is shown as given.
      if (appStyle != null && VelvetecSDK.getAppStyle().getType() == 1)
        phoneInput.setText(getString(R.string.phone_code, orderNumber));
      else phoneInput.setText(orderNumber);
      phoneInput.makeReadOnly();
    }
  }

  @Override
  public void setLoading(boolean isLoading) {
    payButton.setLoading(isLoading);
    googlePayButton.setClickable(!isLoading);
    cvvInput.setEnabled(!isLoading);
  }

  /**
   * The text is set twice: first as passed, then reformatted once the card type is known. Only
   * MasterCard and Visa get an icon.
   */
  @Override
  public void showCardData(String formattedCardNumber, String expiry) {
    cardNumberInput.setText(formattedCardNumber);
    cardNumberInput.makeReadOnly();
    {
      String cardType = CardUtils.getCardType(formattedCardNumber);
      if (cardType.equals("MasterCard")) {
        cardNumberInput.setIcon(R.drawable.ic_mastercard, (InputWidget.OnIconClickListener) null);
      } else if (cardType.equals("Visa")) {
        cardNumberInput.setIcon(R.drawable.ic_visa, (InputWidget.OnIconClickListener) null);
      }
      formattedCardNumber = CardUtils.formatCardNumber(formattedCardNumber, cardType);
      cardNumberInput.setText(formattedCardNumber);
    }
  }

  @Override
  public void onInputChanged(InputWidget input) {
    updatePayButtonState();
  }

  /**
   * Pay is enabled when the CVV block (the input's parent) is hidden or the CVV is valid. For
   * example, a visible block with an invalid CVV disables it. Google Pay is enabled only when the
   * helper exists and reports readyToPay.
   */
  public void updatePayButtonState() {
    boolean isEnabled =
        ((ViewGroup) cvvInput.getParent()).getVisibility() == View.GONE || cvvInput.isValid();
    payButton.setEnabled(isEnabled);
    GooglePayHelper googlePayPresenter =
        ((TokenPaymentPresenter4) presenter).fingerprintPresenter;
    googlePayButton.setEnabled(googlePayPresenter != null && googlePayPresenter.readyToPay);
  }

  /**
   * Only the CVV input is checked. A valid CVV also hides the keyboard, and every other input
   * passes.
   */
  @Override
  public boolean onInputValidate(InputWidget input, String text) {
    if (input.getId() == R.id.iw_token_payment_detail_cvv) {
      if (((PresenterBase) presenter).isValidCvv(text)) {
        hideKeyboard();
        return true;
      } else {
        return false;
      }
    }
    return true;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.btn_pay) {
      // Toggles loading instead of setting it, so a second tap switches the spinner off again.
      payButton.setLoading(!payButton.isLoading());
      String cardNumber = cardNumberInput.getRawCardNumber();
      // cvvCode keeps this constant unless the CVV block is visible, in which case the typed text
      // is sent instead.
      String cvvCode = "ff°";
      if (((ViewGroup) cvvInput.getParent()).getVisibility() == View.VISIBLE) {
        cvvCode = cvvInput.getText();
      }
      ((TokenPaymentPresenter4) presenter).requestToken(cardNumber, cvvCode);
    } else if (id == R.id.btn_fingerprint) {
      ((TokenPaymentPresenter4) presenter).fingerprintIdentify.resumeIdentify();
      getFingerprintDialog().show();
    } else if (id == R.id.btn_google_pay) {
      // Puts the screen into the paying state through the presenter's view, then asks the Google
      // Pay helper to start the payment.
      TokenPaymentPresenter4 tokenPresenter = (TokenPaymentPresenter4) presenter;
      ((TokenPaymentFragment3) tokenPresenter.view).setPayingState(true);
      tokenPresenter.fingerprintPresenter.requestPayment();
    }
  }

  /**
   * When visible is true, the CVV field gets validation and a Done action that taps pay if it is
   * enabled, and pay starts disabled until the CVV passes. When visible is false, the CVV block is
   * removed, the fingerprint button becomes clickable and pay starts enabled.
   */
  public final void setCvvEditorState(boolean visible) {
    if (visible) {
      cvvInput.setErrorText(getString(R.string.error_cvv_invalid));
      cvvInput.setOnValidateListener(this);
      cvvInput
          .getEditText()
          .setOnEditorActionListener(
              (v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                  hideKeyboard();
                  if (payButton.isEnabled()) {
                    payButton.performClick();
                  }
                }
                // Returning false leaves the Done action unconsumed, so the default editor
                // handling still runs.
                return false;
              });
    } else {
      ((ViewGroup) cvvInput.getParent()).setVisibility(View.GONE);
      fingerprintButton.setOnClickListener(this);
    }
    payButton.setOnClickListener(this);
    payButton.setEnabled(!visible);
  }

  /**
   * Waits 300 ms before opening the keyboard, and skips it if the fragment is finishing or the CVV
   * field is gone by then.
   */
  public void showKeyboardDelayed() {
    cvvInput.postDelayed(this::showKeyboardIfActive, 300);
  }

  private void showKeyboardIfActive() {
    if (!isFinishing2() && cvvInput != null) {
      KeyboardVisibilityObserver.showKeyboard(cvvInput.getEditText());
    }
  }

  /**
   * Lazily creates the dialog and registers this fragment as both its dismiss listener and its
   * fingerprint widget listener.
   */
  public final FingerprintDialog getFingerprintDialog() {
    if (fingerprintDialog == null) {
      fingerprintDialog = new FingerprintDialog(getHostActivity());
      fingerprintDialog.setOnDismissListener(this);
      fingerprintDialog.fingerprintWidget.setListener(this);
    }
    return fingerprintDialog;
  }

  public final void dismissFingerprintDialog() {
    if (fingerprintDialog != null) {
      if (fingerprintDialog.isShowing()) {
        fingerprintDialog.dismiss();
      }
      // Clearing the reference stops onResume from showing the dialog again.
      fingerprintDialog = null;
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    ((TokenPaymentPresenter4) presenter).fingerprintIdentify.cancelIdentify();
  }

  /**
   * A dialog kept from before is shown again and identification resumes. This pairs with onStop,
   * which cancels and dismisses but keeps the reference.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (fingerprintDialog != null) {
      fingerprintDialog.show();
      ((TokenPaymentPresenter4) presenter).fingerprintIdentify.resumeIdentify();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
      ((TokenPaymentPresenter4) presenter).fingerprintIdentify.cancelIdentify();
      fingerprintDialog.dismiss();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dismissFingerprintDialog();
  }

  /**
   * Unchecked cast: assumes the host activity is a PaymentHost.
   */
  @Override
  public PaymentHost<BasePaymentTransaction> getHolder() {
    return (PaymentHost<BasePaymentTransaction>) getHostActivity();
  }

  /**
   * Overrides the default so attaching the presenter runs no scan setup on this screen; scanning
   * is reached through onIconClick instead.
   */
  @Override
  public void startCardScan() {}
}
