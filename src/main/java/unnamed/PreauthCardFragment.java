/*
 * Screen for entering a card number, expiry and CVV to pre-authorise a card. Each input is
 * validated through the presenter's checks, focus moves on field by field, and the button is
 * enabled only when all three fields are valid. A tap, or the keyboard's done action, builds a
 * card from the inputs, shows loading and passes the card with the presenter's params to the
 * pre-auth service, with the presenter as result handler. Styling and the scan-card action are
 * applied when the host asks for them.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.velvetec.ecomsdk.VelvetecSDK;
import com.velvetec.ecomsdk.R;
import com.velvetec.ecomsdk.data.SaveCardParams;
import com.velvetec.ecomsdk.data.style.AppStyle;
import com.velvetec.ecomsdk.ui.widget.BtnWidget;
import com.velvetec.ecomsdk.ui.widget.CardNumberInputWidget;
import com.velvetec.ecomsdk.ui.widget.CvvInputWidget;
import com.velvetec.ecomsdk.ui.widget.ExpireDateInputWidget;
import com.velvetec.ecomsdk.ui.widget.InputWidget;

public class PreauthCardFragment extends BaseFragment2
        implements PreauthView, View.OnClickListener, InputWidget.Listener, StyledView, InputWidget.Callback {

    public CardNumberInputWidget cardNumberInput;
    public ExpireDateInputWidget expireDateInput;
    public CvvInputWidget cvvInput;
    public BtnWidget payButton;

    /**
     * The params are stored under the PAYMENT_DATA key, so whatever reads them must use the same
     * key.
     */
    public static PreauthCardFragment newInstance(SaveCardParams data) {

        Bundle args = new Bundle();
        args.putSerializable("PAYMENT_DATA", data);

        PreauthCardFragment fragment = new PreauthCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_card_details;
    }

    @Override
    public Presenter createPresenter() {
        // The service comes from the SDK's static accessor and is passed to the presenter, which
        // the fragment later reaches for submission.
        return new PreauthCardPresenter(VelvetecSDK.getPreauthCardService());
    }

    @Override
    public int getTitleResId() {
        return R.string.preauth_card_title;
    }

    @Override
    public void initViews() {

        cardNumberInput = findView(R.id.iw_preauth_card_card_number);
        expireDateInput = findView(R.id.iw_preauth_card_expire_date);
        cvvInput = findView(R.id.iw_preauth_card_cvv);
        payButton = findView(R.id.btn_preauth_card);
        // Each widget validates its text through onInputTextValidate.
        cardNumberInput.setOnValidateListener(this);
        expireDateInput.setOnValidateListener(this);
        cvvInput.setOnValidateListener(this);

        cardNumberInput.setErrorText(getString(R.string.error_card_number_invalid));
        expireDateInput.setErrorText(getString(R.string.error_expire_date_invalid));
        cvvInput.setErrorText(getString(R.string.error_cvv_invalid));

        payButton.setOnClickListener(this);
        // Stays disabled until updateButtonState finds all three fields valid.
        payButton.setEnabled(false);

        // The done key on the CVV field submits the same way as the button.
        cvvInput.getEditText().setOnEditorActionListener(this::onEditorAction);
        // Opens the keyboard 300 ms later; showCardNumberKeyboard checks that the screen is still
        // open before doing so.
        cardNumberInput.postDelayed(this::showCardNumberKeyboard, 300L);
    }

    private void showCardNumberKeyboard() {
        // The delayed call can run after the screen starts closing or after the view is cleared,
        // so both cases are skipped.
        if (!isFinishing2() && cardNumberInput != null) {
            KeyboardVisibilityObserver.showKeyboard(cardNumberInput.getEditText());
        }
    }

    @Override
    public void onClick(View view) {

        // Only the pay button is handled here.
        if (view.getId() == R.id.btn_preauth_card) {
            String rawCardNumber = cardNumberInput.getRawCardNumber();
            String expireDate = expireDateInput.getText();
            String cvv = cvvInput.getText();
            // Assumes the presenter is a PreauthCardPresenter and its service a
            // PreauthCardServiceImpl; any other type throws ClassCastException.
            PreauthCardPresenter cardPresenter = (PreauthCardPresenter) presenter;
            // Loading is switched on through the presenter's view before the request, which locks
            // the inputs during submission.
            cardPresenter.view.setLoading(true);
            VelvetecCard card = new VelvetecCard(rawCardNumber, expireDate, cvv);
            ((PreauthCardServiceImpl) cardPresenter.paymentService).preauthCard(card, cardPresenter.params, cardPresenter);
        }
    }

    @SuppressWarnings("unused")
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        // Always returns false, so the editor action is never marked as handled.
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
            // Submits only when the button is enabled, meaning all three fields are valid.
            if (payButton.isEnabled()) {
                onClick(payButton);
            }
        }
        return result;
    }

    @Override
    public TransactionView<CardTransaction> getTransactionView() {
        // Unchecked cast: the host activity must implement TransactionView.
        return (TransactionView) getHostActivity();
    }

    @Override
    public void applyStyle(AppStyle style) {

        super.applyStyle(style);
        // With a null style only the base styling applied by super remains.
        if (style == null) {
            return;
        }
        TextView tvBlockTitle = findView(R.id.txt_preauth_card_block_title);
        TextView tvInfo = findView(R.id.txt_preauth_card_info);
        Utils2.applyBlockTitleStyle(tvBlockTitle, style.getBlockTitleTextStyle());
        Utils2.applyTextStyle(tvInfo, style.getAdditionalInfoTextStyle());

        cardNumberInput.setStyle(style.getEditTextStyle());
        expireDateInput.setStyle(style.getEditTextStyle());
        cvvInput.setStyle(style.getEditTextStyle());

        payButton.setStyle(style.getButtonStyle());
    }

    @Override
    public void setLoading(boolean loading) {

        // While loading, the inputs are locked so their values cannot change mid-request; passing
        // false unlocks them.
        payButton.setLoading(loading);

        cardNumberInput.setEnabled(!loading);
        expireDateInput.setEnabled(!loading);
        cvvInput.setEnabled(!loading);
    }

    @Override
    public void showCardData(String rawCardNumber, String expireDate) {
        cardNumberInput.setText(rawCardNumber);
        // A null or empty expiry leaves whatever the expiry field already shows.
        if (!TextUtils.isEmpty(expireDate)) {
            expireDateInput.setText(expireDate);
        }
    }

    @Override
    public void updateButtonState(InputWidget inputWidget) {

        // Recomputed on each call from the current state of all three widgets, whichever widget
        // triggered it.
        final boolean enabled = cardNumberInput.isValid() && expireDateInput.isInputValid() && cvvInput.isInputValid();
        payButton.setEnabled(enabled);
    }

    @Override
    public boolean onInputTextValidate(InputWidget widget, String text) {

        final int id = widget.getId();
        // The card field is matched by the widget's INPUT_ID constant, while the other fields are
        // matched by their layout ids.
        if (id == CardNumberInputWidget.INPUT_ID) {
            if (((PresenterBase) presenter).isValidCardNumber(text)) {
                // Focus moves to the expiry field only if the card widget does not yet report
                // itself valid; either way, valid text is accepted.
                if (cardNumberInput.isValid()) {
                    return true;
                }
                expireDateInput.requestFocus();
                return true;
            }
            return false;
        } else if (id == R.id.iw_preauth_card_expire_date) {
            if (((PresenterBase) presenter).isValidExpiry(text)) {
                // Same pattern as the card field: focus moves to the CVV field only if the expiry
                // widget is not yet valid.
                if (expireDateInput.isInputValid()) {
                    return true;
                }
                cvvInput.requestFocus();
                return true;
            }
            return false;
        } else if (id == R.id.iw_preauth_card_cvv) {
            if (((PresenterBase) presenter).isValidCvv(text)) {
                // A valid CVV is the last field, so the keyboard is closed instead of moving
                // focus.
                hideKeyboard();
                return true;
            }
            return false;
        } else {
            // Any other widget is accepted without checks.
            return true;
        }
    }

    @Override
    public void onCardInputDone(InputWidget widget) {
        ((PresenterBase) presenter).launchCardScanner();
    }

    @Override
    public void setupScanButton() {
        // The scan icon runs onCardInputDone, which asks the presenter to launch the card scanner.
        cardNumberInput.setActionIcon(R.drawable.ic_scan_card, this::onCardInputDone);
    }
}
