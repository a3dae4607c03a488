/*
 * Runs the phone-number confirmation screen. init reads the number from the "phone" argument and
 * asks Firebase to send an SMS code, with mPresenter.getCallback() receiving the result. That
 * result then reaches onComplete, which stores the verification id, or setError. The send button
 * stays locked until the code input reports a full code. Sending builds a credential from the
 * stored id and the typed code and signs in with Firebase; success goes to the presenter, and
 * failure clears the field. The presenter is bound in init and unbound in onDestroyView.
 */
package com.galmevio.shifu.view.fragment.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.galmevio.shifu.R;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter;
import com.galmevio.shifu.view.activity.base.BaseActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.RegistrationActivity;
import com.galmevio.shifu.view.customView.CustomSpinnerView;
import com.galmevio.shifu.view.customView.RoundedCornersButton;
import com.galmevio.shifu.view.fragment.base.BaseFragment;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.raycoarana.codeinputview.CodeInputView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class EnterConfirmationCodeFragment extends BaseFragment
{
    /**
     * Read once when the fragment is created, so init can set the skip button's visibility before
     * mConstantsFlowable emits anything.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    /**
     * Each emission of this stream decides the skip button's visibility again, replacing the value
     * taken from mConstants.
     */
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();


    /**
     * Receives this view in init and provides the callback that gets the verification result.
     */
    protected EnterConfirmationCodePresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(EnterConfirmationCodePresenter.class), null);

    @BindView(R.id.sendCode)
    RoundedCornersButton mEnterButton;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.enterCode)
    CodeInputView mCodeField;
    @BindView(R.id.skip)
    View mBtnSkip;
    /**
     * Set only by onComplete. Until then it is null, so a code should not be submitted before
     * onComplete runs.
     */
    private String mVerificationId;
    private String phoneNumber;
    /**
     * The number with dashes and spaces removed, for example "+7 900-123-45-67" becomes
     * "+79001234567".
     */
    private String phoneForFirebase;

    @Override
    protected int setLayoutRes()
    {
        return R.layout.enter_confitrmation_code_fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // With no arguments, phoneNumber stays null, and init would then fail at the replace call.
        if (getArguments() != null) phoneNumber = getArguments().getString("phone");
    }

    @Override
    protected void inject()
    {

    }

    @Override
    protected void init(View view)
    {
        if (!mConstants.getAuthenticationSkipButtonEnable())
        {
            mBtnSkip.setVisibility(View.INVISIBLE);
        }
        // Runs on the io scheduler and delivers results on the main thread, because the callback
        // changes a view. The disposable is added to getDisposable().
        getDisposable().add(mConstantsFlowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(constants -> {
                    Boolean skipButtonVisibility = constants.getApp().getAuthenticationSkipButtonEnable();
                    // Only an explicit false hides the button. A null flag leaves it visible.
                    if (skipButtonVisibility!= null && !skipButtonVisibility)
                    {
                        mBtnSkip.setVisibility(View.INVISIBLE);
                    }else{
                        mBtnSkip.setVisibility(View.VISIBLE);
                    }
                }));

        mPresenter.setView(this);
        mEnterButton.setBackground(ResourcesHelper.getDrawable(getActivity(), R.drawable.rounded_corners_btn_disabled_lock));
        mEnterButton.setClickable(false);
        mCodeField.setEditable(true);
        mNumber.setText(phoneNumber);
        // This progress stays up until onComplete or setError hides it.
        showProgress(getString(R.string.please_wait),getString(R.string.loadings));
        lockSaveButton();

        // This listener is the only place that unlocks the send button, and it does so only when
        // the input reports a complete code.
        mCodeField.addOnCompleteListener(s -> unLockSaveBtn());

        // The language is set before the verification request is made.
        FirebaseAuth.getInstance().setLanguageCode("ru");
        phoneForFirebase = phoneNumber.replace("-", "").replace(" ", "");

        // Sets a 60-second timeout and ties the request to the host activity; requireNonNull
        // throws if the fragment is detached.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneForFirebase,
                60,
                TimeUnit.SECONDS, Objects.requireNonNull(getActivity()),
                mPresenter.getCallback());
    }

    /**
     * Shows the default progress only when none is already shown.
     */
    public void showProgress()
    {
        if (!isProgress())
            showProgress(getString(R.string.please_wait),getString(R.string.loadings));
    }
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * The one-element arrays let the lambdas store values, because captured locals must be
     * effectively final. Position 0 counts as no choice: no city is recorded for it, and OK does
     * nothing.
     */
    public void showCitiesSpinner()
    {

        final String[] selectedCity = new String[1];
        final Integer[] currCityItem = new Integer[1];
        new AlertDialog
                .Builder(getActivity())
                .setView(new CustomSpinnerView(getActivity(), (position, item) -> {
                    currCityItem[0]=position;
                    if (position!=0)
                        selectedCity[0] = item;}))
                .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                    if (currCityItem[0]!=0)
                    {
                        mPresenter.onCitySelected(selectedCity[0]);
                    }
                })
                .setNegativeButton(getString(R.string.back), null)
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Casts the host to BaseActivity, so the fragment must be hosted by one.
     */
    public void close()
    {
        ((BaseActivity)getActivity()).runActivity(MainActivity.class, true);
    }

    /**
     * Combines the id stored by onComplete with the typed code.
     */
    private void verifyVerificationCode(String code) {
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);

        //signing the user
        signInWithPhoneAuthCredential(credential);
    }
    /**
     * One handler serves both buttons, chosen by the clicked view's id.
     */
    @OnClick({R.id.sendCode, R.id.skip})
    void VerificationCode(View view)
    {
        hideKeyboard();
        switch (view.getId())
        {
            case R.id.sendCode:
                // An empty code does nothing here and does not reach the skip branch.
                if (!mCodeField.getCode().isEmpty())
                {
                    showProgress(getString(R.string.please_wait),getString(R.string.loading));
                    verifyVerificationCode(mCodeField.getCode());
                    // The previous error is cleared once the sign-in has started.
                    mCodeField.clearError();
                    return;
                }
                break;
            case R.id.skip:
                // Progress is hidden before the presenter is told the step is done.
                hideProgress();

                // Every branch makes the same presenter call, whatever the values of isIiko and
                // isFirebase.
                if (Constants.Companion.getInstance().isIiko())
                    mPresenter.onConfirmationCodeEnteredOrSkip();
                else
                    if (mConstants.isFirebase())
                        mPresenter.onConfirmationCodeEnteredOrSkip();
                    else
                        mPresenter.onConfirmationCodeEnteredOrSkip();
        }
    }



    /**
     * Does nothing when the fragment is detached. The listener is tied to the activity, so it is
     * dropped if the activity stops.
     */
    public void signInWithPhoneAuthCredential(PhoneAuthCredential credential)
    {
        //SignIn
        if (getActivity()!=null)
        {
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(getActivity(), task -> {
                if (task.isSuccessful()) {
                    mPresenter.onSignInWithCredential();
                } else {
                    // On failure the field is emptied and the button locked again, so the user
                    // must enter a full code again to unlock it.
                    lockSaveButton();
                    mCodeField.setError(getResources().getString(R.string.wrong_code));
                    mCodeField.setEditable(true);
                    mCodeField.setCode("");
                    hideProgress();
                }
            });
        }
    }

    private void unLockSaveBtn()
    {
        mEnterButton.setDefaultBackground(getActivity());
        mEnterButton.setClickable(true);
    }

    private void lockSaveButton()
    {
        mEnterButton.setBackground(ResourcesHelper.getDrawable(getActivity(),R.drawable.rounded_corners_btn_disabled_lock));
        mEnterButton.setClickable(false);
    }
    /**
     * Hands the phone number to the registration fragment under PHONE_NUMBER_ARG. The container
     * comes from casting the host to RegistrationActivity.
     */
    public void registrationFragment(String phoneNumber)
    {
        hideProgress();
        Bundle args = new Bundle();
        args.putString(Constants.Companion.getPHONE_NUMBER_ARG(), phoneNumber);

        BaseActivity.Companion.showFragment(Objects.requireNonNull(getActivity()),
                FragmentFactory.Companion.getInstance().createFragment(FragmentId.REGISTRATION_FRAGMENT),
                ((RegistrationActivity) getActivity()).getContainerRegistration(),
                args, true);
    }
    /**
     * Locks the send button and shows the sending error in the code field.
     */
    public void setError()
    {
        lockSaveButton();
        mCodeField.setError(getResources().getString(R.string.error_when_sending_code));
        hideProgress();
    }

    /**
     * Stores the id that verifyVerificationCode needs, and hides the progress shown in init.
     */
    public void onComplete(String mVerificationId)
    {
        this.mVerificationId = mVerificationId;
        hideProgress();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding stops the presenter from holding a view that has been destroyed.
        mPresenter.unbindView();
        hideKeyboard();
    }
}
