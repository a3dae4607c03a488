/*
 * Runs the registration form. It takes the user's phone number from the fragment arguments, builds
 * the city spinner with a prompt entry, shows or hides the optional fields as Constants emissions
 * arrive, and notifies the presenter whenever a field or the city changes. Public getters expose
 * the entered values, and public lock and unlock methods control the save button from outside the
 * fragment. Tapping save checks the lock, then the city, then the offer agreement, and only then
 * hands over to mPresenter.onBtnSaveClick. onDestroyView detaches the presenter and ends every
 * subscription.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.customView.RoundedCornersButton;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.fragment.base.BaseFragment;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class RegistrationFragment extends BaseFragment {

    /**
     * Resolved once from the Kodein container when the fragment is built. init uses it for the
     * single-city check, while other code reads Constants.Companion.getInstance() directly.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);

    /**
     * Each Constants emission re-applies the visibility of the birthday, email and surname rows in
     * init.
     */
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();

    protected RegistrationFragmentPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(RegistrationFragmentPresenter.class),
            null);

    /**
     * The argument phone number with "+", spaces and dashes removed, e.g. "+7 900-12" becomes
     * "790012". It stays null when the fragment has no arguments.
     */
    private String mUsersPhoneNumber;
    /**
     * Index of the selected entry in cities. 0 is the prompt entry, meaning no city has been
     * chosen.
     */
    private int positionSpinnerCity;

    @BindView(R.id.btn)
    RoundedCornersButton mSaveBtn;

    @BindView(R.id.firstName)
    EditText mFirstName;

    @BindView(R.id.email)
    EditText mEmail;

    @BindView(R.id.dbo)
    TextView mDbo;

    @BindView(R.id.llEmail)
    LinearLayout llEmail;

    @BindView(R.id.lineCity)
    LinearLayout mLineCity;

    @BindView(R.id.offerAgreement)
    LinearLayout offerAgreement;

    @BindView(R.id.lineLevel)
    LinearLayout mLineLevel;

    @BindView(R.id.linePhone)
    LinearLayout mLinePhone;

    @BindView(R.id.spinnerCity)
    Spinner mSpinnerCity;

    @BindView(R.id.linearDate)
    LinearLayout mLinearDate;

    @BindView(R.id.offerAgreementCheckBox)
    CheckBox offerAgreementCheckBox;

    @BindView(R.id.surname_container)
    View mSurnameContainer;

    @BindView(R.id.surname)
    EditText mSurname;

    /**
     * Index 0 holds the choose-city prompt, so index i + 1 is the name of
     * getCitiesAvailable().get(i).
     */
    private ArrayList<String> cities = new ArrayList<>();


    /**
     * Starts locked. clickEventObserver ignores taps while this is true, on top of
     * setClickable(false).
     */
    private boolean mSaveButtonLocked = true;
    /**
     * Holds the Constants subscription. The three text-change subscriptions are kept in separate
     * fields, and all of them are disposed in onDestroyView.
     */
    private final RxCompositeDisposable mDisposable = new RxCompositeDisposable();
    private Disposable mDisposableName;
    private Disposable mDisposableEmail;
    private Disposable mDisposableDBO;


    @Override
    protected int setLayoutRes() {
        return R.layout.user_profile_layout;
    }

    @Override
    protected void inject() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Incoming phone number
        Bundle incomingData = getArguments();
        if (incomingData != null) {
            mUsersPhoneNumber = incomingData.getString(Constants.Companion.getPHONE_NUMBER_ARG());
            // Only "+", spaces and dashes are stripped; other characters such as brackets are
            // kept.
            mUsersPhoneNumber = mUsersPhoneNumber.replace("+", "")
                    .replace(" ", "")
                    .replace("-", "");
        }
    }

    @Override
    protected void init(View view) {
        // The view is attached first because RxTextView.textChanges emits the current text on
        // subscribe, so the presenter is already called during init.
        mPresenter.setView(this);

        mFirstName.setTypeface(FontManager.INSTANCE.getRegular(Objects.requireNonNull(getActivity())));

        mLineLevel.setVisibility(View.GONE);
        mLinePhone.setVisibility(View.GONE);

        // The agreement row is shown only when the flag is on and a link exists.
        // clickEventObserver enforces the checkbox only while this row is visible.
        if (Constants.Companion.getInstance().getOfferAgreement() && !Constants.Companion.getInstance().getOfferAgreementLink().isEmpty()) {
            offerAgreement.setVisibility(View.VISIBLE);
        }

        // Save stays locked until unLockSaveBtn is called.
        lockSaveButton();

        cities.add(getString(R.string.choose_city));
        for (int i = 0; i < Constants.Companion.getInstance().getCitiesAvailable().size(); i++) {
            cities.add(Objects.requireNonNull(Constants.Companion.getInstance().getCitiesAvailable().get(i)).getCityName());
        }

        // Name, email and birthday changes all go into checkRuntimeFields; the surname uses the
        // @OnTextChanged binding instead.
        mDisposableName = RxTextView.textChanges(mFirstName).subscribe(charSequence -> checkRuntimeFields());
        mDisposableEmail = RxTextView.textChanges(mEmail).subscribe(charSequence -> checkRuntimeFields());
        mDisposableDBO = RxTextView.textChanges(mDbo).subscribe(charSequence -> checkRuntimeFields());

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()),
                android.R.layout.simple_spinner_dropdown_item,
                cities) {
            // Returning false for the prompt makes it unselectable in the dropdown list.
            @Override
            public boolean isEnabled(int position) {

                if (position == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // Grays the prompt so it reads as a hint. Other rows are reset to black because
                // dropdown views can be recycled.
                if (position == 0) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mSpinnerCity.setAdapter(spinnerArrayAdapter);

        mSpinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index for getCity, then re-runs the field check so the presenter sees
                // the city change.
                positionSpinnerCity = position;
                checkRuntimeFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

            // With exactly one city, that city is preselected at index 1 and its row is hidden, so
            // the save check for index 0 cannot fail.
            if(mConstants.getCitiesAvailable().size() == 1)
            {
                positionSpinnerCity = 1;
                mSpinnerCity.setSelection(1);
                mLineCity.setVisibility(View.GONE);
            }

            // Observed on the main thread because the handler changes view visibility. An error
            // goes to handleError and ends this subscription.
            mDisposable.add(mConstantsFlowable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            constants -> {
                                mLinearDate.setVisibility(constants.getBirthdayFieldEnable() ? View.VISIBLE : View.GONE);
                                llEmail.setVisibility(constants.getEmailFieldEnable() ? View.VISIBLE : View.GONE);
                                mSurnameContainer.setVisibility(constants.getSurnameFieldEnable() ? View.VISIBLE : View.GONE);
                            },
                            this::handleError
                    ));
        }

        private void handleError(Throwable e) {
            AppLogger.e(e);
            AppLogger.toCrashlytics(e);
        }

        /**
         * Single entry point for name, email, birthday and city changes; it only notifies the
         * presenter.
         */
        private void checkRuntimeFields() {
            mPresenter.onFieldChanged();
    }

    /**
     * Restores the normal look and clickability and clears mSaveButtonLocked, so
     * clickEventObserver acts on taps again.
     */
    public void unLockSaveBtn() {
        mSaveBtn.setDefaultBackground(getActivity());
        mSaveBtn.setClickable(true);
        mSaveButtonLocked = false;
    }

    /**
     * Sets the disabled drawable, blocks clicks, and raises the flag that clickEventObserver
     * checks.
     */
    public void lockSaveButton() {
        mSaveBtn.setBackground(ResourcesHelper.getDrawable(getContext(), R.drawable.rounded_corners_btn_disabled_lock));
        mSaveBtn.setClickable(false);
        mSaveButtonLocked = true;
    }

    @OnTextChanged(R.id.surname)
    void onSurnameChanged() {
        mPresenter.onFieldChanged();
    }

    @OnClick(R.id.offerAgreementLink)
    void clickOfferAgreementLink(View view) {
        // Any app that handles ACTION_VIEW for the link opens it. If none exists, the exception is
        // swallowed and the tap does nothing.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Companion.getInstance().getOfferAgreementLink()));
        try {
            startActivity(browserIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @OnClick(R.id.btn)
    void clickEventObserver(View view) {
        // Checks run in order: lock, city, offer agreement. The presenter is asked to save only
        // when all of them pass.
        if (!mSaveButtonLocked) {
             hideKeyboard();

            // Position 0 is the prompt, so no city was picked. The snackbar repeats the prompt
            // text.
            if (mSpinnerCity.getSelectedItemPosition() == 0) {

                showSnackBar(Objects.requireNonNull(getView()),
                        getString(R.string.choose_city));

            } else if (offerAgreement.getVisibility() == View.VISIBLE && !offerAgreementCheckBox.isChecked()) {
                // The alert's callback does nothing; the user has to tick the checkbox and tap
                // save again.
                new ShowAlert(z -> {}).showAlertOk(Objects.requireNonNull(getActivity()),
                        getString(R.string.for_registration_agree_with_offer),
                        getString(R.string.error));

            } else mPresenter.onBtnSaveClick();
        }
    }

    public String getPhoneNumber() {
        return mUsersPhoneNumber;
    }

    public String getCity() {
        // For example, position 2 returns cities.get(2), the second available city, while position
        // 0 returns an empty string.
        return positionSpinnerCity == 0 ? "" : cities.get(positionSpinnerCity);
    }

    public String getUserName() {
        // The getters return the raw, untrimmed text, so any check for blanks or format is left to
        // the caller.
        return mFirstName.getText().toString();
    }

    public String getSurname() { return mSurname.getText().toString(); }

    public String getEmail() {
        return mEmail.getText().toString();
    }

    public String getDateOfBirth() {
        return mDbo.getText().toString();
    }

    public void showErrorMessage() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.registration_msg_error_login)
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }

    public void showProgress() {
        showProgress(getString(R.string.loading), getString(R.string.please_wait));
    }

    @OnClick(R.id.dbo)
    public void onClickData() {

        // The picker opens on today's date, which is also its maximum, so a future birth date
        // cannot be chosen.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog dialog = new DatePickerDialog(
                Objects.requireNonNull(this.getActivity()),
                AlertDialog.THEME_HOLO_LIGHT,
                (view, year, month, day) -> {

                    // Pads day and month to two digits and adds 1 to the zero-based month. For
                    // example, 5 March 2001 arrives as month 2 and is shown as "2001-03-05".
                    // Setting the text also fires the mDbo text-change subscription.
                    String s = String.valueOf(day);
                    String s2 = String.valueOf(month + 1);
                    if (s.length() == 1) s = "0" + day;
                    if (s2.length() == 1) s2 = "0" + s2;
                    mDbo.setText(year + "-" + s2 + "-" + s);
                }, mYear, mMonth, mDay);

        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * Hides the progress dialog, clears the cached product list by setting it to null, and
     * switches to MainActivity.
     */
    public void successUserLogin() {

        hideProgress();
        ProductListSingleton.getInstance().setProductList(null);
        ((BaseActivity) Objects.requireNonNull(getActivity())).runActivity(MainActivity.class, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the presenter and ending the subscriptions stops field callbacks from reaching
        // a destroyed view. The null checks cover the case where init never assigned the
        // subscriptions.
        mPresenter.unbindView();

        if (mDisposableName != null) mDisposableName.dispose();
        if (mDisposableEmail != null) mDisposableEmail.dispose();
        if (mDisposableDBO != null) mDisposableDBO.dispose();

        mDisposable.dispose();
    }

    /**
     * Long toasts for the validation outcomes: unfilled fields, an invalid email and a too-short
     * name.
     */
    public void showFillDataMsg() {
        Toast.makeText(getActivity(), R.string.please_fill, Toast.LENGTH_LONG).show();
    }

    public void showIncorrectEmailMsg() {
        Toast.makeText(getActivity(), R.string.email_invalid, Toast.LENGTH_LONG).show();
    }

    public void showShortNameError() {
        Toast.makeText(getActivity(), R.string.fragment_registration_short_name, Toast.LENGTH_LONG).show();
    }
}
