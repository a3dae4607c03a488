/*
 * A card payment screen with order fields, card number, expiry and CVV inputs, a pay button and a
 * Google Pay button. bindViews fills every view field, so it must run before any other method
 * touches them. showPaymentMethod then picks which blocks are shown and, for card payment, calls
 * bindValidators. After that, each widget validation calls updatePayButtonState to enable or
 * disable the two buttons. A pay click builds a CardData and a PaymentRequest from the inputs and
 * the presenter's params and starts the payment through the card service. A Google Pay click hands
 * off to the presenter's googlePayManager.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.CardPaymentParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.CvvInputWidget;
import com.velvetec.ecomsdk.ui.widget.ExpireDateInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class CardPaymentFragment extends BaseFragment2<CardPaymentPresenterContract, CardPaymentActivity> implements View.OnClickListener, CardPaymentView, InputWidget.OnValidateListener, InputWidget.OnIconClickListener, StyledView {

    /**
     * order number input
     */
    public InputWidget orderNumberInput;

    /**
     * amount input
     */
    public InputWidget orderAmountInput;

    /**
     * order description input
     */
    public InputWidget orderDescriptionInput;

    /**
     * card number input
     */
    public CardNumberInputWidget cardNumberInput;

    /**
     * expire date input
     */
    public ExpireDateInputWidget expireDateInput;

    /**
     * cvv input
     */
    public CvvInputWidget cvvInput;

    /**
     * Pay button
     */
    public BtnWidget payButton;

    /**
     * spacing view of the Google Pay block
     */
    public View googlePaySpace;

    /**
     * Google Pay button
     */
    public BtnWidget googlePayButton;

    /**
     * spacing view of the card payment block
     */
    public View cardPaySpace;

    /**
     * Pay description title
     */
    public TextView payDescriptionTitle;

    /**
     * divider between the payment methods
     */
    public ViewGroup paymentMethodDivider;


    /**
     * The params go into the arguments bundle as a Serializable under the key PAYMENT_DATA, which
     * Android keeps when it recreates the fragment.
     */
    public static CardPaymentFragment newInstance(CardPaymentParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT_DATA", params);
        CardPaymentFragment fragment = new CardPaymentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.payment_title;
    }

    @Override
    public void bindViews() {
        // Only the amount input gets its validate listener here. The card inputs get theirs in
        // bindValidators, which runs only when card payment is offered.
        googlePaySpace = findView(R.id.card_detail_google_pay_space);
        googlePayButton = (BtnWidget) findView(R.id.btn_google_pay);
        cardPaySpace = findView(R.id.card_detail_pay_space);
        payButton = (BtnWidget) findView(R.id.btn_pay);
        orderNumberInput = (InputWidget) findView(R.id.iw_card_detail_order_number);
        orderDescriptionInput = (InputWidget) findView(R.id.iw_card_detail_order_description);
        orderAmountInput = (InputWidget) findView(R.id.iw_card_detail_order_amount);
        payDescriptionTitle = (TextView) findView(R.id.txt_card_detail_pay_description_title);
        paymentMethodDivider = (ViewGroup) findView(R.id.payment_method_divider_container);
        cardNumberInput = (CardNumberInputWidget) findView(R.id.iw_card_detail_card_number);
        expireDateInput = (ExpireDateInputWidget) findView(R.id.iw_card_detail_expire_date);
        cvvInput = (CvvInputWidget) findView(R.id.iw_card_detail_cvv);
        orderAmountInput.setOnValidateListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_payment_details;
    }

    @Override
    public CardPaymentPresenterContract createPresenter() {
        // The SDK getters are passed as method references wrapped in providers, not as service
        // instances. onClick later reads the card service through
        // cardPaymentServiceProvider.get().
        return new CardPaymentPresenter(
                new LazyProvider<>(VelvetecSDK::getCardPaymentService),
                new LazyProvider<>(VelvetecSDK::getGPayService));
    }

    @Override
    public PaymentFlowController<Transaction> getController() {
        // Raw cast, so the host activity must implement PaymentFlowController or this throws
        // ClassCastException.
        return (PaymentFlowController) getHostActivity();
    }

    public final void bindValidators() {
        cvvInput.setOnValidateListener(this);

        //region button
        payButton.setOnClickListener(this);
        // The pay button starts disabled and stays that way until updatePayButtonState finds all
        // four inputs valid.
        payButton.setEnabled(false);
        //endregion button

        //region validate
        cardNumberInput.setErrorText(getString(R.string.error_card_number_invalid));
        expireDateInput.setErrorText(getString(R.string.error_expire_date_invalid));
        cvvInput.setErrorText(getString(R.string.error_cvv_invalid));
        cardNumberInput.setOnValidateListener(this);
        expireDateInput.setOnValidateListener(this);

        //endregion validate
        cvvInput.getEditText().setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    //region view callbacks

    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // The keyboard's Done action on the CVV field works like tapping pay, but only while the
        // button is enabled, so it cannot skip validation. Returning false leaves the event
        // unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();

            if (payButton.isEnabled()) {
                onClick(payButton);
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, and the view id picks the branch.
        int id = v.getId();
        if (id == R.id.btn_pay) {
            String rawCardNumber = cardNumberInput.getRawCardNumber();
            String expireDate = expireDateInput.getText();
            String cvv = cvvInput.getText();
            CardPaymentPresenter cardPresenter = (CardPaymentPresenter) presenter;
            // Loading is switched on before the request starts, so the pay button shows progress
            // and the fields lock while it runs.
            cardPresenter.view.setLoading(true);
            // The entered card data is stored on the presenter so later steps of the payment can
            // reach it.
            cardPresenter.cardData = new CardData(rawCardNumber, expireDate, cvv);
            Object service = cardPresenter.cardPaymentServiceProvider.get();
            // Payee id, currency and amount come from the presenter's params. Only the card number
            // comes from the input.
            PaymentRequest paymentRequest = new PaymentRequest(
                    cardPresenter.params.getPayeeId(),
                    rawCardNumber,
                    cardPresenter.params.getBillCurrency(),
                    cardPresenter.params.getBillAmount());
            // One CardPaymentCallback fills both callback arguments of InitPaymentObserver.
            CardPaymentCallback callback = new CardPaymentCallback(cardPresenter);
            CardPaymentService cardPaymentService = (CardPaymentService) service;
            // repository.initPayment builds the request call, and execute runs it with the
            // observer that carries the same request.
            cardPaymentService.execute(cardPaymentService.repository.initPayment(paymentRequest),
                    new InitPaymentObserver(cardPaymentService, callback, callback, paymentRequest));
        } else if (id == R.id.btn_google_pay) {
            CardPaymentPresenter cardPresenter = (CardPaymentPresenter) presenter;
            ((CardPaymentFragment) cardPresenter.view).setPaymentLoading(true);
            cardPresenter.googlePayManager.startPayment();
        }
    }

    /**
     * Returns true when the presenter accepts the text for that field, and false otherwise. Some
     * branches also move focus or hide the keyboard as a side effect.
     */
    @Override
    public boolean onInputTextValidate(InputWidget view, String text) {
        int id = view.getId();

        // The card number widget is matched through the constant CardNumberInputWidget.VIEW_ID,
        // not a layout id.
        if (id == CardNumberInputWidget.VIEW_ID) {
            if (((PresenterBase) presenter).isValidCardNumber(text)) {
                if (cardNumberInput.isCardNumberValid()) {
                    return true;
                } else {
                    // Focus jumps to the expiry field when the presenter accepts the number but
                    // the widget's own isCardNumberValid is still false. The text counts as valid
                    // in both cases.
                    expireDateInput.requestFocus();
                    return true;
                }
            }
        } else if (id == R.id.iw_card_detail_cvv) {
            if (((PresenterBase) presenter).isValidCvv(text)) {
                // The CVV is the last card field, so a valid value closes the keyboard.
                hideKeyboard();
                return true;
            }
        } else if (id == R.id.iw_card_detail_expire_date) {
            if (((PresenterBase) presenter).isValidExpiry(text)) {
                if (expireDateInput.validate()) {
                    return true;
                } else {
                    // Same pattern as the card number: focus moves to the CVV when the widget's
                    // validate returns false.
                    cvvInput.requestFocus();
                    return true;
                }
            }
        } else if (id == R.id.iw_card_detail_order_amount) {
            // orderAmountInput is always ok
            return true;
        }

        // Any other widget id, or text the presenter rejects, is reported as invalid.
        return false;
    }

    @Override
    public void onInputValidated(InputWidget view) {
        // pay enabled when all inputs are valid
        updatePayButtonState();
    }

    @Override
    public void onIconClick(InputWidget view) {
        ((PresenterBase) presenter).launchCardScanner();
    }

    //endregion view callbacks

    //region contract implementation

    @Override
    public void setLoading(boolean loading) {
        // setPaymentLoading is the mirror of this method: here the pay button spins and the Google
        // Pay button is only made unclickable.
        payButton.setLoading(loading);
        googlePayButton.setClickable(!loading);
        setFieldsEnabled(!loading);
    }

    @Override
    public void setupScanButton() {
        // Clicks on this icon come back to onIconClick, which starts the card scanner through the
        // presenter.
        cardNumberInput.setActionIcon(R.drawable.ic_scan_card, this);
    }

    public void setPaymentLoading(boolean loading) {
        payButton.setClickable(!loading);
        googlePayButton.setLoading(loading);
        setFieldsEnabled(!loading);
    }

    /**
     * Sets the enabled state of the input fields.
     *
     * @param isEnabled new state value for fields.
     */
    public final void setFieldsEnabled(boolean isEnabled) {
        // Only the six text inputs are toggled. Both buttons are handled by setLoading and
        // setPaymentLoading.
        orderNumberInput.setEnabled(isEnabled);
        orderDescriptionInput.setEnabled(isEnabled);
        orderAmountInput.setEnabled(isEnabled);
        cardNumberInput.setEnabled(isEnabled);
        expireDateInput.setEnabled(isEnabled);
        cvvInput.setEnabled(isEnabled);
    }

    /**
     * Apply style for {@link CardPaymentFragment} views.
     *
     * @param style style to apply.
     */
    @Override
    public void applyStyle(AppStyle style) {
        // The base class styles first. A null style keeps only that base styling.
        super.applyStyle(style);

        if (style == null) {
            return;
        }

        TextView txtBlockTitle = (TextView) findView(R.id.txt_card_detail_description_title);

        payButton.setStyle(style.getButtonStyle());

        // A text colour of -1 is treated as unset. The divider container must keep its children in
        // this order: two background views at indexes 0 and 2, and a TextView at index 1.
        // Otherwise the cast fails or the wrong view is coloured.
        if (style.getPaymentDivider() != null && style.getPaymentDivider().getTextColor() != -1) {
            int dividerTextColor = style.getPaymentDivider().getTextColor();
            paymentMethodDivider.getChildAt(0).setBackgroundColor(dividerTextColor);
            paymentMethodDivider.getChildAt(2).setBackgroundColor(dividerTextColor);
            ((TextView) paymentMethodDivider.getChildAt(1)).setTextColor(dividerTextColor);
        }

        UiUtils.applyTextStyle(payDescriptionTitle, style.getBlockTitleTextStyle());
        UiUtils.applyTextStyle(txtBlockTitle, style.getBlockTitleTextStyle());

        orderNumberInput.setStyle(style.getEditTextStyle());
        orderDescriptionInput.setStyle(style.getEditTextStyle());
        orderAmountInput.setStyle(style.getEditTextStyle());

        cvvInput.setStyle(style.getEditTextStyle());
        cardNumberInput.setStyle(style.getEditTextStyle());
        expireDateInput.setStyle(style.getEditTextStyle());

        // Style types 1 and 2 replace the description field's hint with a different string
        // resource. Any other type keeps the hint from the layout.
        if (style.getType() == 1) {
            orderDescriptionInput.setHint(getString(R.string.payment_description_phone_hint));
        } else if (style.getType() == 2) {
            orderDescriptionInput.setHint(getString(R.string.payment_account_number));
        }
    }

    /**
     * The text goes into orderNumberInput. An empty value hides that field, and a non-empty one is
     * shown read-only through lockInput.
     */
    public void showOrderDescription(String orderDescription) {
        if (UiUtils.isEmpty((CharSequence) orderDescription)) {
            orderNumberInput.setVisibility(View.GONE);
        } else {
            orderNumberInput.setText(orderDescription);
            orderNumberInput.lockInput();
        }
    }

    /**
     * The value goes into orderDescriptionInput and is hidden when empty. With no app style, or a
     * style whose type is not 1, the raw phone is shown. With type 1 it is formatted through the
     * phone_code string.
     */
    public void showPhoneCode(String recipientPhone) {
        if (UiUtils.isEmpty((CharSequence) recipientPhone)) {
            orderDescriptionInput.setVisibility(View.GONE);
        } else {
            AppStyle appStyle = VelvetecSDK.getAppStyle();
            String text = appStyle != null && appStyle.getType() == 1
                    ? getString(R.string.phone_code, recipientPhone)
                    : null;

            // text is null only when the formatted branch was not taken, so the plain phone is
            // used instead.
            if (text == null) {
                text = recipientPhone;
            }

            orderDescriptionInput.setText(text);
            orderDescriptionInput.lockInput();
        }
    }

    @Override
    public void showCardData(String card, String exp) {
        // show card
        cardNumberInput.setText(card);
        // validate runs right after setText so the widget checks the number that was filled in.
        cardNumberInput.validate();

        // show exp date if it is provided
        if (!TextUtils.isEmpty(exp)) {
            // An empty expiry leaves whatever the user already typed in place.
            expireDateInput.setText(exp);
        }

        hideKeyboard();
    }

    /**
     * Shows the available payment methods: Google Pay, card payment or both.
     *
     * @param isGooglePayEnabled whether Google Pay is offered.
     * @param isCardPayEnabled   whether card payment is offered; binds the card input validators.
     */
    public void showPaymentMethod(boolean isGooglePayEnabled, boolean isCardPayEnabled) {
        // When exactly one method is offered, the divider is hidden. Google Pay only hides the
        // card title, card spacing, pay button, card input and the CVV's parent container. Card
        // only hides the Google Pay block and changes the title. When both flags are equal,
        // including both false, the title becomes the payment-method string and only the Google
        // Pay spacing is hidden.
        if (isGooglePayEnabled != isCardPayEnabled) {
            paymentMethodDivider.setVisibility(View.GONE);
            if (isGooglePayEnabled) { // show only google pay
                payDescriptionTitle.setVisibility(View.GONE);
                cardPaySpace.setVisibility(View.GONE);
                payButton.setVisibility((View.GONE));
                cardNumberInput.setVisibility(View.GONE);
                ViewGroup expDateAndCvvContainer = (ViewGroup) cvvInput.getParent();
                expDateAndCvvContainer.setVisibility(View.GONE);
            } else { // show only card pay
                googlePaySpace.setVisibility(View.GONE);
                googlePayButton.setVisibility(View.GONE);
                payDescriptionTitle.setText(R.string.payment_order_card_title); // change title
                // The focus is posted 300 ms later. focusCardNumberInput skips it if loading has
                // started or the view is gone by then.
                cardNumberInput.postDelayed(() -> focusCardNumberInput(), 300);
            }
        } else {
            payDescriptionTitle.setText(R.string.payment_payment_method); // change title
            googlePaySpace.setVisibility(View.GONE);
        }

        if (isGooglePayEnabled) {
            googlePayButton.setOnClickListener(this);
        }

        if (isCardPayEnabled) {
            // Card validators and the pay click listener are bound only here, so with card payment
            // off the card inputs never report validation.
            bindValidators();
        }
    }

    /**
     * The pay button needs the card number, amount, expiry and CVV all valid. Google Pay needs
     * only a valid amount and a presenter googlePayManager whose available flag is set. For
     * example, a valid amount with an empty card field disables pay but can still enable Google
     * Pay.
     */
    public void updatePayButtonState() {
        payButton.setEnabled(cardNumberInput.isCardNumberValid()
                && orderAmountInput.validate()
                && expireDateInput.validate()
                && cvvInput.validate());

        boolean googlePayEnabled = false;
        if (orderAmountInput.validate()) {
            GooglePayManager googlePayManager = ((CardPaymentPresenter) presenter).googlePayManager;
            googlePayEnabled = googlePayManager != null && googlePayManager.available;
        }
        googlePayButton.setEnabled(googlePayEnabled);
    }

    /**
     * The null check covers the delayed call arriving after the view fields were cleared or never
     * bound.
     */
    private void focusCardNumberInput() {
        if (isLoading() || cardNumberInput == null) {
            return;
        }

        KeyboardUtils.showKeyboard(cardNumberInput.getEditText());
    }
}
