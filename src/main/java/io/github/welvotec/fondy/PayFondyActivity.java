/*
 * Collects card, email and description input on a payment screen, checks it both while typing and
 * on submit, and then pays through the Cloudipsp SDK, handing a status string back to the caller.
 * newIntent packs the order data as extras, and onCreate reads it back from the intent or the
 * saved state before init binds views and starts the Rx validation streams. onBtnPayClick checks
 * each field in turn, and payFondy builds an Order. getCard copies the input into hidden SDK
 * fields so CardInputLayout can produce a Card. Cloudipsp.pay then answers through onPaidProcessed
 * or onPaidFailure, both of which set a result and finish.
 */
package io.github.welvotec.fondy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cloudipsp.android.Card;
import com.cloudipsp.android.CardInputLayout;
import com.cloudipsp.android.Cloudipsp;
import com.cloudipsp.android.CloudipspWebView;
import com.cloudipsp.android.Currency;
import com.cloudipsp.android.Order;
import com.cloudipsp.android.Receipt;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewEditorActionEvent;

import commons.validator.routines.CreditCardValidator;

import io.github.welvotec.fondy.utils.CvvUtils;
import io.github.welvotec.fondy.utils.EmailValidator;
import io.github.welvotec.fondy.utils.MaskWatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the PayCallback passed to Cloudipsp.pay, so payment outcomes arrive in the
 * two onPaid methods.
 */
public class PayFondyActivity extends AppCompatActivity implements Cloudipsp.PayCallback {
    /**
     * Set as the server callback URL on every Order built in payFondy.
     */
    private static final String SERVER_CALLBACK_URL = "https://merchant.example/pay_api/fondy.php";
    /**
     * Groups the card digits with spaces; getCardNumber strips every non-digit before validation,
     * so the spaces never reach the validator or the SDK.
     */
    private static final String CREDIT_CARD_MASK = "#### #### #### #### #####";
    /**
     * Also used by getDate to derive the separator: replacing '#' with '0' and then removing
     * digits leaves "/".
     */
    private static final String VALIDITY_MASK = "##/##";
    /**
     * These keys are shared by the launching intent extras and the saved instance state, so both
     * sources are read the same way in onCreate.
     */
    private static final String FONDY_ID = "fondy_id";
    private static final String ORDER_ID = "order_id";
    private static final String SUM = "sum";
    private static final String CURRENCY = "currency";
    private static final String BRAND_NAME = "brand_name";
    /**
     * The result extra holds the text of either Receipt.Status.approved or
     * Receipt.Status.declined.
     */
    public static final String RESULT_STATUS = "status";

    private TextView mTextBrandName;
    private TextView mTextPrice;

    //user input views
    private EditText mEditTextCardNumber;
    private ImageView mCardValidationStatus;
    private EditText mEditTextValidity;
    private EditText mEditTextCvv;
    private EditText mEditTextEmail;
    private EditText mEditTextDescription;

    //hidden views
    private CloudipspWebView mWebView;
    /**
     * The SDK layout whose confirm call builds a Card from the four hidden fields below, which
     * getCard fills from the visible inputs.
     */
    private CardInputLayout mCardInputLayout;
    private EditText mFondyEditTextCardNumber;
    private EditText mFondyEditMonth;
    private EditText mFondyEditYear;
    private EditText mFondyEditCvv;

    //fondy data
    private int mFondyId = -1;
    /**
     * These defaults act as "not supplied" markers; onCreate throws if any of them survives
     * reading the extras.
     */
    private String mOrderId = null;
    private double mSum = -1;
    private Currency mCurrency = null;
    private String mBrandName = null;

    /**
     * Shared by the live card-number check and the submit check.
     */
    private final CreditCardValidator mCreditCardValidator = new CreditCardValidator();

    /**
     * Holds every Rx subscription created in init; it is disposed in onDestroy so no stream
     * outlives the activity.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Created in onCreate only after init, because it needs the bound web view.
     */
    private Cloudipsp mCloudipsp;

    /**
     * The currency travels as its toString text and is matched back against Currency.values() in
     * onCreate, so that text must stay unique per constant.
     */
    public static Intent newIntent(Context context,
                                   final int fondyId,
                                   final String orderId,
                                   final double sum,
                                   final Currency currency,
                                   final String brandName) {
        // An anonymous Intent subclass whose instance initializer puts the extras.
        return new Intent(context, PayFondyActivity.class) {{
            this.putExtra(FONDY_ID, fondyId);
            this.putExtra(ORDER_ID, orderId);
            this.putExtra(SUM, sum);
            this.putExtra(CURRENCY, currency.toString());
            this.putExtra(BRAND_NAME, brandName);
        }};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // After recreation the saved bundle replaces the intent extras; onSaveInstanceState writes
        // the same keys.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (extras != null) {
            mFondyId = extras.getInt(FONDY_ID);
            mOrderId = extras.getString(ORDER_ID);
            mSum = extras.getDouble(SUM);
            mBrandName = extras.getString(BRAND_NAME);
            final String currencyName = extras.getString(CURRENCY);
            // The loop has no break, so if two constants shared a text the last one would win.
            for (Currency currency : Currency.values()) {
                if (currency.toString().equals(currencyName)) {
                    mCurrency = currency;
                }
            }
        }

        // Throws before any view is bound, so callers must supply every value through newIntent.
        if (mFondyId == -1 || mOrderId == null || mSum == -1 || mBrandName == null || mCurrency == null) {
            throw new IllegalArgumentException();
        }

        // Must run before the lines below, which use the view fields it assigns.
        init();

        mTextBrandName.setText(mBrandName);
        // A sum of 12.5 shows as "12.50" followed by the currency text; the decimal separator
        // follows the default locale.
        mTextPrice.setText(String.format("%1$.2f %2$s", mSum, mCurrency));

        mEditTextValidity.addTextChangedListener(new MaskWatcher(VALIDITY_MASK));
        mEditTextCardNumber.addTextChangedListener(new MaskWatcher(CREDIT_CARD_MASK));

        mCloudipsp = new Cloudipsp(mFondyId, mWebView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(FONDY_ID, mFondyId);
        outState.putString(ORDER_ID, mOrderId);
        outState.putDouble(SUM, mSum);
        // mCurrency cannot be null here because onCreate would already have thrown.
        outState.putString(CURRENCY, mCurrency.toString());
        outState.putString(BRAND_NAME, mBrandName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    @Override
    public void onPaidProcessed(Receipt receipt) {
        // Any status other than approved is reported to the caller as declined.
        String status = receipt.status == Receipt.Status.approved ?
                Receipt.Status.approved.toString() : Receipt.Status.declined.toString();
        // RESULT_OK means only that a payment attempt ended; the caller must read RESULT_STATUS to
        // learn the outcome.
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_STATUS, status));
        finish();
    }

    @Override
    public void onPaidFailure(Cloudipsp.Exception e) {
        // An SDK failure is reported in the same shape as a declined receipt.
        setResult(Activity.RESULT_OK, new Intent().putExtra(RESULT_STATUS, Receipt.Status.declined.toString()));
        finish();
    }

    private void init() {
        mTextBrandName = findViewById(R.id.text_brand_name);
        mTextPrice = findViewById(R.id.text_price);

        //user input views
        mEditTextCardNumber = findViewById(R.id.ed_card_number);
        mCardValidationStatus = findViewById(R.id.image_card_validation_status);
        mEditTextValidity = findViewById(R.id.ed_validity);
        mEditTextCvv = findViewById(R.id.ed_cvv);
        mEditTextEmail = findViewById(R.id.ed_email);
        mEditTextDescription = findViewById(R.id.ed_description);

        //hidden views
        mWebView = findViewById(R.id.web_view);
        mCardInputLayout = findViewById(R.id.card_input_layout);
        mFondyEditTextCardNumber = findViewById(R.id.fondy_edit_card_number);
        mFondyEditMonth = findViewById(R.id.fondy_edit_mm);
        mFondyEditYear = findViewById(R.id.fondy_edit_yy);
        mFondyEditCvv = findViewById(R.id.fondy_edit_cvv);

        findViewById(R.id.btn_pay).setOnClickListener((View v) -> onBtnPayClick());
        findViewById(R.id.btn_cancel).setOnClickListener((View v) -> onBtnCancelClick());
        findViewById(R.id.image_cvv_info).setOnClickListener((View v) -> onBtnCvvInfoClick());

        // Each stream below waits 300 ms after the last keystroke, which moves work off the main
        // thread, so observeOn returns to it before views change. The card stream acts only when
        // validity flips. The date stream fires at 5 characters, and the CVV stream fires once the
        // expected length is reached.
        final PayFondyActivity activity = this;

        //verify card number
        mDisposable.add(RxTextView.textChanges(mEditTextCardNumber)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map((CharSequence cs) -> getCardNumber())
                .map((String cardNumber) -> activity.checkCardNumber(cardNumber))
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean isValidCardNumber) -> activity.onCardNumberValidityChanged(isValidCardNumber)));

        //verify card date
        mDisposable.add(RxTextView.textChanges(mEditTextValidity)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter((CharSequence cs) -> cs.length() == 5)
                .map(CharSequence::toString)
                .map((String string) -> checkCardDate(getDate()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean isValidCardDate) -> activity.onDateValidityChanged(isValidCardDate)));

        //verify cvv
        mDisposable.add(RxTextView.textChanges(mEditTextCvv)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter((CharSequence cs) -> {
                    int length = cs.length();
                    // The expected CVV length follows the current card number: 4 when CvvUtils
                    // says so, otherwise 3.
                    if (CvvUtils.isCvv4Length(getCardNumber())) {
                        return length == 4;
                    } else {
                        return length == 3;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CharSequence cs) -> onCvvEntered()));

        // Pressing Done on the description runs the same full validation as the pay button, with
        // no debounce.
        mDisposable.add(RxTextView.editorActionEvents(mEditTextDescription)
                .filter((TextViewEditorActionEvent tv) -> tv.actionId() == EditorInfo.IME_ACTION_DONE)
                .subscribe((TextViewEditorActionEvent tv) -> onBtnPayClick()));
    }

    /**
     * Checks fields top to bottom and stops at the first failure, focusing it and showing its
     * error; payment starts only when all five checks pass.
     */
    private void onBtnPayClick() {
        String cardNumber = getCardNumber();
        // Unlike checkCardNumber, this check has no 12 to 19 digit length bound.
        if (!mCreditCardValidator.isValid(cardNumber)) {
            mEditTextCardNumber.requestFocus();
            mEditTextCardNumber.setError(getString(R.string.fondy_error_invalid_card_number));
            return;
        }

        if (!checkCardDate(getDate())) {
            mEditTextValidity.requestFocus();
            mEditTextValidity.setError(getString(R.string.fondy_error_invalid_date));
            return;
        }

        // Only the length is compared here, not whether the characters are digits.
        long cvvLength = mEditTextCvv.getText().toString().length();
        if (cvvLength != (CvvUtils.isCvv4Length(getCardNumber()) ? 4 : 3)) {
            mEditTextCvv.requestFocus();
            mEditTextCvv.setError(getString(R.string.e_invalid_cvv));
            return;
        }

        if (!EmailValidator.isValidEmail(mEditTextEmail.getText().toString())) {
            mEditTextEmail.requestFocus();
            mEditTextEmail.setError(getString(R.string.fondy_error_invalid_email));
            return;
        }

        // Descriptions shorter than 5 characters are rejected.
        if (mEditTextDescription.getText().toString().length() < 5) {
            mEditTextDescription.requestFocus();
            mEditTextDescription.setError(getString(R.string.fondy_error_invalid_description));
            return;
        }

        this.payFondy();
    }

    private void onBtnCancelClick() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void onBtnCvvInfoClick() {
        // The dialog is told whether the current card number calls for a 4-digit CVV.
        CvvInfoDialog.newInstance(CvvUtils.isCvv4Length(getCardNumber())).show(getSupportFragmentManager(), null);
    }

    private void onCardNumberValidityChanged(boolean isValid) {
        if (isValid) {
            mCardValidationStatus.setImageResource(R.drawable.fondy_valid_card);
            // A valid number moves focus on to the validity field, chaining entry field by field.
            mEditTextValidity.requestFocus();
        } else {
            mCardValidationStatus.setImageResource(R.drawable.fondy_invalid_card);
        }
    }

    private void onDateValidityChanged(boolean isValid) {
        if (isValid) {
            mEditTextCvv.requestFocus();
        } else {
            // Only an invalid complete date shows an error; a valid one moves focus to the CVV.
            mEditTextValidity.setError(getString(R.string.fondy_error_invalid_date));
        }
    }

    private void onCvvEntered() {
        mEditTextEmail.requestFocus();
    }

    private String[] getDate() {
        // "07/27" splits on "/" into {"07", "27"}; input without a slash gives one part and fails
        // checkCardDate.
        return mEditTextValidity.getText().toString().split(VALIDITY_MASK.replace('#', '0').replaceAll("\\d", ""));
    }

    private boolean checkCardDate(String[] date) {
        // onBtnPayClick calls this before getCard, so getCard can rely on two parts.
        if (date.length != 2) return false;
        // A non-numeric part, e.g. "/12" splits into {"", "12"} with an empty month, makes the
        // date invalid.
        int expDateMonth;
        int expDateYear;
        try {
            expDateMonth = Integer.parseInt(date[0].trim());
            expDateYear = Integer.parseInt(date[1].trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // The year is reduced to two digits to match the input, and Calendar.MONTH is zero-based,
        // hence the +1 below.
        int checkYear = Calendar.getInstance().get(Calendar.YEAR) % 2000;
        int checkMonth = Calendar.getInstance().get(Calendar.MONTH);
        // With current two-digit year Y and zero-based month 2, "03/Y" passes, "02/Y" fails, and
        // any month 01 to 12 of Y+1 passes.
        return !(expDateMonth <= 0 || expDateMonth >= 13) &&
                (expDateYear > checkYear || (expDateYear >= checkYear && expDateMonth >= checkMonth + 1));
    }

    private String getCardNumber() {
        // "4111 1111 1111 1111" becomes "4111111111111111".
        return mEditTextCardNumber.getText().toString().replaceAll("\\D", "");
    }

    private boolean checkCardNumber(String cardNumber) {
        if (cardNumber == null) return false;
        final int cardNumberLength = cardNumber.length();
        // Lengths outside 12 to 19 are rejected before the validator runs.
        return 12 <= cardNumberLength && cardNumberLength <= 19 && mCreditCardValidator.isValid(cardNumber);
    }

    private void payFondy() {
        String email = mEditTextEmail.getText().toString();
        String describe = mEditTextDescription.getText().toString();

        // amount is passed in minor currency units
        final Order fondyOrder = new Order((int) Math.round(mSum * 100), mCurrency, mOrderId, describe, email);
        fondyOrder.setLang(Order.Lang.en);
        // Applied to every order, so all payment notifications go to the same server URL.
        fondyOrder.setServerCallbackUrl(SERVER_CALLBACK_URL);

        Card card = getCard();
        // pay runs only when confirm returns a card; field errors throw from getCard instead.
        if (card != null) {
            mCloudipsp.pay(card, fondyOrder, this);
        }
    }

    private Card getCard() {
        String cardNumber = getCardNumber();
        String[] date = getDate();
        String cvv = mEditTextCvv.getText().toString();

        // The visible fields are masked and combined, so the plain digits, month and year are
        // copied into the SDK fields that CardInputLayout reads.
        mFondyEditTextCardNumber.setText(cardNumber);
        mFondyEditMonth.setText(date[0]);
        mFondyEditYear.setText(date[1]);
        mFondyEditCvv.setText(cvv);

        return mCardInputLayout.confirm(new CardInputLayout.ConfirmationErrorHandler() {
            @Override
            public void onCardInputErrorClear(CardInputLayout cardInputLayout, EditText editText) {

            }

            @Override
            public void onCardInputErrorCatched(CardInputLayout cardInputLayout, EditText editText, String s) {
                // Any field error raised during confirm is rethrown with the SDK message, so it
                // propagates out of the pay click handler.
                throw new IllegalArgumentException(s);
            }
        });
    }
}
