/*
 * A transfer screen that sends money from a saved card, shown masked and locked, to a recipient
 * card that is typed or scanned, using the CVV and an amount. bindViews wires the listeners and
 * leaves pay disabled. The presenter's onAttach then fills the source card and calls showAmount,
 * which either locks a fixed amount or lets the user enter one. Each validation re-checks the
 * inputs to enable pay. A pay click stores the card data on the presenter and starts initTransfer
 * on the interactor, with the presenter as the listener for the result.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.TokenTransferParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.data.style.EditTextStyle;
import com.velvetec.ecomsdk.ui.widget.AmountInputWidget;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class TokenTransferFragment extends BaseFragment2 implements TokenTransferView, InputWidget.OnIconClickListener, InputWidget.OnValidateListener, View.OnClickListener, StyledView {

    public BtnWidget payButton;
    public InputWidget cvvInput;
    public CardNumberInputWidget recipientCardInput;
    public AmountInputWidget amountInput;
    public TextView currencyLabel;
    public InputWidget cardNumberInput;

    //region lifecycle
    public static TokenTransferFragment newInstance(TokenTransferParams params) {
        Bundle bundle = new Bundle();
        // The params are stored under PAYMENT_DATA as a Serializable, so they survive fragment
        // recreation.
        bundle.putSerializable("PAYMENT_DATA", params);
        TokenTransferFragment fragment = new TokenTransferFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getTitleResId() {
        return R.string.transfer_card_title;
    }

    @Override
    public void bindViews() {
        cardNumberInput = (InputWidget) findView(R.id.iw_token_transfer_detail_card_number);
        recipientCardInput = (CardNumberInputWidget) findView(R.id.iw_token_transfer_detail_recipient_card_number);
        cvvInput = (InputWidget) findView(R.id.iw_token_transfer_detail_cvv);
        amountInput = (AmountInputWidget) findView(R.id.iw_token_transfer_detail_amount);
        currencyLabel = (TextView) findView(R.id.txt_token_transfer_amount_currency);
        payButton = (BtnWidget) findView(R.id.btn_token_transfer_pay);

        //region button
        payButton.setOnClickListener(this);
        // Pay stays disabled until onInputValidated finds every required input valid.
        payButton.setEnabled(false);

        //endregion button

        amountInput.setAmountRange(
                getResources().getInteger(R.integer.default_transfer_min_amount),
                getResources().getInteger(R.integer.default_transfer_max_amount));
        cvvInput.setErrorText(getString(R.string.error_cvv_invalid));
        recipientCardInput.setErrorText(getString(R.string.error_card_number_invalid));

        cvvInput.setOnValidateListener(this);
        recipientCardInput.setOnValidateListener(this);
        // The amount widget uses setInputOnValidateListener instead of setOnValidateListener, and
        // still reports back to this fragment.
        amountInput.setInputOnValidateListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_token_transfer_details;
    }

    @Override
    public Presenter createPresenter() {
        // The interactor is taken from ServiceLocator, and the presenter keeps it as
        // paymentContext.
        return new TokenTransferPresenter(ServiceLocator.getTokenTransferInteractor());
    }

    @Override
    public PaymentFlowController<Transaction> getController() {
        return (PaymentFlowController) getHostActivity();
    }

    //endregion lifecycle
    //region view callbacks

    @Override
    public void onClick(View v) {
        if (v.getId() == payButton.getId()) {
            Presenter currentPresenter = presenter;
            String rawCardNumber = cardNumberInput.getRawCardNumber();
            String cvv = cvvInput.getText();
            String recipientCardNumber = recipientCardInput.getRawCardNumber();
            float amount = amountInput.getAmount();
            TokenTransferPresenter transferPresenter = (TokenTransferPresenter) currentPresenter;

            // ignore repeated clicks while a request is running
            if (!transferPresenter.view.isLoading()) {
                transferPresenter.view.setLoading(true);
                // The saved card is charged by token, so no expiry is stored and only the number
                // and CVV are kept.
                transferPresenter.transferBill = new CardData(rawCardNumber, null, cvv);

                double billAmount = transferPresenter.params.getBillAmount();

                transferPresenter.recipientCardNumber = recipientCardNumber;

                // The fixed bill amount is used unless it is 0, in which case the typed amount is
                // used. For example, bill 0 with 25.5 typed sends 25.5, while bill 100 sends 100
                // whatever is typed.
                PaymentRequest transferData = new PaymentRequest(
                        transferPresenter.params.getPayeeId(),
                        rawCardNumber,
                        transferPresenter.params.getBillCurrency(),
                        billAmount == 0.0 ? amount : billAmount);

                ((TokenTransferInteractorImpl) transferPresenter.paymentContext).initTransfer(transferData, transferPresenter);
            }
        }
    }

    /**
     * Unlike the card payment screen, any id not matched here counts as valid.
     */
    @Override
    public boolean onInputTextValidate(InputWidget view, String text) {
        int id = view.getId();

        if (id == CardNumberInputWidget.VIEW_ID) {
            if (((PresenterBase) presenter).isValidCardNumber(text)) {
                if (recipientCardInput.isCardNumberValid()) {
                    return true;
                } else {
                    // When the presenter accepts the recipient number but the widget's own check
                    // is false, the keyboard is closed. Both cases return true.
                    hideKeyboard();
                    return true;
                }
            }
            return false;
        } else if (id == R.id.iw_token_transfer_detail_cvv) {
            if (((PresenterBase) presenter).isValidCvv(text)) {
                // A valid CVV moves focus on to the recipient card field.
                recipientCardInput.requestFocus();
                return true;
            }
            return false;
        } else if (id == R.id.iw_token_transfer_detail_amount) {
            if (((TokenTransferPresenter) presenter).validateAmount(text)) {
                if (amountInput.isAmountValid()) {
                    return true;
                } else {
                    // When the widget does not yet report a valid amount, focus moves to the CVV.
                    // Accepted text returns true either way.
                    cvvInput.requestFocus();
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Opens the keyboard on the amount field when it is enabled, and on the CVV field otherwise.
     * Does nothing while loading or if the views are gone.
     */
    private void focusNextField() {
        if (isLoading() || cvvInput == null || amountInput == null) {
            return;
        }

        if (amountInput.isEnabled()) {
            KeyboardUtils.showKeyboard(amountInput.getEditText());
        } else {
            KeyboardUtils.showKeyboard(cvvInput.getEditText());
        }
    }

    @Override
    public void onInputValidated(InputWidget view) {
        // pay enabled when all inputs are valid
        payButton.setEnabled((!amountInput.isEnabled() || amountInput.isAmountValid())
                && recipientCardInput.isCardNumberValid()
                && cvvInput.validate());
    }

    @Override
    public void onIconClick(InputWidget view) {
        ((PresenterBase) presenter).launchCardScanner();
    }

    //endregion view callbacks

    @Override
    public void setupScanButton() {
        // The scan icon goes on the recipient field. The source card's icon is set to a brand logo
        // by the presenter.
        recipientCardInput.setActionIcon(R.drawable.ic_scan_card, this);
    }

    /**
     * Apply style for {@link TokenTransferFragment} views.
     *
     * @param style style to apply.
     */
    @Override
    public void applyStyle(AppStyle style) {
        super.applyStyle(style);

        if (style == null) {
            return;
        }

        TextView descriptionTitleTxt = (TextView) findView(R.id.txt_token_transfer_description_title);
        TextView cardTitleTxt = (TextView) findView(R.id.txt_token_transfer_card_description_title);
        TextView recipientCardTitleTxt = (TextView) findView(R.id.txt_token_transfer_recipient_card_description_title);

        payButton.setStyle(style.getButtonStyle());

        UiUtils.applyTextStyle(descriptionTitleTxt, style.getBlockTitleTextStyle());
        UiUtils.applyTextStyle(cardTitleTxt, style.getBlockTitleTextStyle());
        UiUtils.applyTextStyle(recipientCardTitleTxt, style.getBlockTitleTextStyle());

        EditTextStyle editTextStyle = style.getEditTextStyle();

        cvvInput.setStyle(editTextStyle);
        // The locked source card field is styled through applyEditTextStyle with false, not
        // setStyle like the other inputs.
        cardNumberInput.applyEditTextStyle(editTextStyle, false);
        recipientCardInput.setStyle(editTextStyle);
        amountInput.setStyle(editTextStyle);

        if (editTextStyle != null) {
            // -1 for the hint colour and 0 for the font both mean unset, so the currency label
            // keeps its layout styling in those cases.
            if (editTextStyle.getHintTextColor() != -1) {
                currencyLabel.setTextColor(editTextStyle.getHintTextColor());
            }

            if (editTextStyle.getTextFont() != 0) {
                currencyLabel.setTypeface(ResourcesCompat.getFont(getHostActivity(), editTextStyle.getTextFont()));
            }
        }
    }

    public void showAmount(double billAmount) {
        // A bill amount of 0 lets the user type an amount and shows the separate currency label.
        // Any other value is written into the widget, locked, and the label is hidden.
        if (billAmount == 0) {
            currencyLabel.setVisibility(View.VISIBLE);

            amountInput.unlockAmount();
        } else {
            currencyLabel.setVisibility(View.GONE);
            amountInput.setAmountText(billAmount);
            amountInput.lockAmount();
        }

        // CVV focus is cleared first so the delayed focusNextField can choose the amount field or
        // the CVV.
        cvvInput.clearFocus();
        amountInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                focusNextField();
            }
        }, 300);
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the recipient card and CVV are disabled. The amount and source card fields are left
        // as they are.
        payButton.setLoading(loading);
        recipientCardInput.setEnabled(!loading);
        cvvInput.setEnabled(!loading);
    }

    @Override
    public void showCardData(String cardNumber, String expireDate) {
        // Only the recipient number is filled, and the expiry argument is ignored. validate runs
        // at once on the new text.
        recipientCardInput.setText(cardNumber);
        recipientCardInput.validate();
    }
}
