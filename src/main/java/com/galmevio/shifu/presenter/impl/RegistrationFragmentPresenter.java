/*
 * Drives the registration form. onFieldChanged re-checks the required fields after each edit and
 * locks or unlocks the save button. onBtnSaveClick takes the first Constants from
 * mConstantsFlowable, then checks and validates the form, creates the user and reloads it by
 * phone, and may grant an install bonus. On success it stores the user in preferences and
 * subscribes to push topics. setView must run before either entry point, because every step reads
 * the form through registrationFragment, and all chains are collected in mDisposables for
 * unbindView.
 */
package com.galmevio.shifu.presenter.impl;

import android.accounts.AuthenticatorException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.analytics.Analytic;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.User;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.exceptions.registration.BirthdayIsRequiredException;
import com.galmevio.shifu.exceptions.registration.CityIsRequiredException;
import com.galmevio.shifu.exceptions.registration.IncorrectEmailException;
import com.galmevio.shifu.exceptions.registration.IncorrectNameException;
import com.galmevio.shifu.exceptions.registration.NameIsRequiredException;
import com.galmevio.shifu.exceptions.registration.SurnameIsRequiredException;
import com.galmevio.shifu.exceptions.registration.UserDataException;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.RegistrationFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegistrationFragmentPresenter implements BasePresenter<RegistrationFragment> {
    /**
     * Injected through the constructor, while the other dependencies are each resolved from
     * KodeinX when the presenter is built. The save flow writes the registered user into it.
     */
    private final IPreferencesManager preferencesManager;

    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected Analytic mAnalytic = KodeinX.kodein.Instance(TypesKt.TT(Analytic.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    /**
     * Both entry points take only the first emission via firstOrError, so a stream that completes
     * empty arrives as an error instead of a value.
     */
    protected Flowable<Constants> mConstantsFlowable = KodeinX.INSTANCE.constants();

    private RegistrationFragment registrationFragment;
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    public RegistrationFragmentPresenter(APIIikoObservers apiIikoObservers, IPreferencesManager preferencesManager) {
        this.preferencesManager = preferencesManager;
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public IPreferencesManager getPreferencesManager() {
        return preferencesManager;
    }

    @Override
    public void setView(RegistrationFragment view) {
        registrationFragment = view;
    }

    /**
     * Reads the first Constants and runs checkRequiredFields on the io scheduler. Any failure,
     * including a missing Constants, becomes false, so the subscriber only ever gets a boolean and
     * the button follows the last check that completes.
     */
    public void onFieldChanged() {
        mDisposables.add(mConstantsFlowable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .flatMap(this::checkRequiredFields)
                .onErrorReturn(throwable -> false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        registrationFragment.unLockSaveBtn();
                    } else {
                        registrationFragment.lockSaveButton();
                    }
                }, AppLogger::toCrashlytics)
        );
    }

    /**
     * Checks run in a fixed order and stop at the first gap, so only the first missing field is
     * reported: with both name and city empty the result is NameIsRequiredException. Name and city
     * are always required, birthday and surname only when the matching flag is set. The parameter
     * shadows the mConstants field, so the flags come from the Constants passed in.
     */
    protected Single<Boolean> checkRequiredFields(Constants mConstants) {
        String city = registrationFragment.getCity();
        String userName = registrationFragment.getUserName();
        String surname = registrationFragment.getSurname();
        String dateOfBirth = registrationFragment.getDateOfBirth();

        if (TextUtils.isEmpty(userName)) {
            return Single.error(NameIsRequiredException::new);
        }

        if (TextUtils.isEmpty(city)) {
            return Single.error(CityIsRequiredException::new);
        }

        if (mConstants.getBirthdayFieldRequired() && TextUtils.isEmpty(dateOfBirth)) {
            return Single.error(BirthdayIsRequiredException::new);
        }

        if (mConstants.getSurnameFieldRequired() && TextUtils.isEmpty(surname)) {
            return Single.error(SurnameIsRequiredException::new);
        }

        return Single.just(true);
    }

    /**
     * In the save chain this runs only after checkRequiredFields has rejected an empty name, so
     * userName is non-empty here. An empty email is accepted, and a non-empty one must pass
     * TextHelper.isEmail. Email is checked first, so a bad email and a one-letter name such as "A"
     * report only the email, while "Al" alone passes.
     */
    protected Single<Boolean> validateFields(Constants mConstants) {
        String userName = registrationFragment.getUserName();
        String email = registrationFragment.getEmail();

        if (!TextUtils.isEmpty(email) && !TextHelper.isEmail(email)) {
            return Single.error(IncorrectEmailException::new);
        }

        if (userName.length() < 2) {
            return Single.error(IncorrectNameException::new);
        }

        return Single.just(true);
    }

    public void onBtnSaveClick() {
        registrationFragment.showProgress();
        // If no Constants can be read, progress is hidden and the generic error is shown, and
        // handleBtnSaveClick is never reached.
        mDisposables.add(mConstantsFlowable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(constants -> handleBtnSaveClick(constants),
                        throwable -> {
                            AppLogger.e(throwable);
                            AppLogger.toCrashlytics(throwable);
                            registrationFragment.hideProgress();
                            registrationFragment.showErrorMessage();
                        }));
    }

    /**
     * Runs on the main thread. The view getters and the first checkRequiredFields call, which is
     * evaluated while the chain is assembled, both read the form here. Only the later steps move
     * to the io scheduler.
     */
    private void handleBtnSaveClick(Constants constants) {
        String city = registrationFragment.getCity();
        String userName = registrationFragment.getUserName();
        String phoneNumber = registrationFragment.getPhoneNumber();
        User user = new User();
        user.setPhone(phoneNumber);
        user.setFirstName(userName);
        user.setLastName(registrationFragment.getSurname());
        user.setEmail(registrationFragment.getEmail());
        user.setDbo(registrationFragment.getDateOfBirth());
        // The card number is the current time in milliseconds as text, for example 1234567890123
        // becomes "1234567890123".
        user.setCardNumber(String.valueOf(System.currentTimeMillis()));

        // Each flatMap runs only if the step before it succeeded, so a failed check or validation
        // skips createUser and goes straight to the error handler below.
        mDisposables.add(checkRequiredFields(constants)
                .subscribeOn(Schedulers.io())
                .flatMap(b -> validateFields(constants))
                .flatMap(b -> mDataRepository.createUser(user, city))
                .flatMap(userCreated -> {
                    // A false result is turned into an error, so the chain stops before getUser is
                    // called.
                    if (userCreated) {
                        return mDataRepository.getUser(phoneNumber);
                    } else {
                        return Single.error(new AuthenticatorException());
                    }
                })
                .flatMap(userFromSrv -> {
                    // The bonus applies only when the configured amount is non-zero and the server
                    // copy has not received it. With a bonus of 50 and isBonusReceived false, the
                    // locally built user is saved with the flag set, then refillUserBalance is
                    // called with userFromSrv and 50. A failure in either call is swallowed and
                    // userFromSrv is passed on, so registration still completes.
                    if (constants.getBonusForAppInstall() != 0 &&
                            !userFromSrv.isBonusReceived()) {
                        user.setBonusReceived(true);
                        return mDataRepository.updateUser(user, city)
                                .flatMap(noNeed -> mDataRepository.refillUserBalance(userFromSrv, constants.getBonusForAppInstall()))
                                .map(noNeed -> userFromSrv)
                                .onErrorReturn(throwable1 -> userFromSrv);
                    } else {
                        return Single.just(userFromSrv);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userFromSrv -> {
                            registrationFragment.hideProgress();
                            final Bundle registrationParameters = new Bundle();
                            registrationParameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "phone");
                            mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, registrationParameters);
                            // The stored user is the server copy, not the locally built one.
                            preferencesManager.setUser(userFromSrv);
                            preferencesManager.setBonusUser(String.valueOf(userFromSrv.getDiscountPercent()));
                            preferencesManager.setUserCityName(registrationFragment.getCity());
                            constants.setPointShowed(false);

                            // Matches the typed city against the configured cities by exact name.
                            // The first match sets the city preference and its topic; if nothing
                            // matches, neither is set.
                            for (CitiesAvailable cities : constants.getCitiesAvailable()) {
                                if (city.equals(cities.getCityName())) {
                                    preferencesManager.setCity(cities.getCityIdIiko());
                                    mFirebaseMessaging.subscribeToTopic("/topics/" + cities.getCityIdIiko());
                                    break;
                                }
                            }

                            mAnalytic.logRegistration();
                            mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(user.getmPhone()));
                            registrationFragment.successUserLogin();
                        },
                        throwable -> {
                            registrationFragment.hideProgress();
                            // Input errors get field-specific messages; anything else is logged
                            // and shown as the generic error.
                            if (throwable instanceof UserDataException) {
                                handleInputDataError((UserDataException) throwable);
                            } else {
                                AppLogger.e(throwable);
                                AppLogger.toCrashlytics(throwable);
                                registrationFragment.showErrorMessage();
                            }
                        }));
    }

    /**
     * Any other UserDataException falls through to the fill-data message.
     */
    private void handleInputDataError(UserDataException throwable) {
        if (throwable instanceof IncorrectEmailException) {
            registrationFragment.showIncorrectEmailMsg();
        } else if (throwable instanceof IncorrectNameException) {
            registrationFragment.showShortNameError();
        } else {
            registrationFragment.showFillDataMsg();
        }
    }

    /**
     * Copies the id, first name, number and discount of the user found by phone into the given
     * preferences, then reports success. With no subscribeOn it runs on whatever thread getUser
     * emits on. A failed lookup changes neither the preferences nor the view.
     */
    private void getUserData(IPreferencesManager preference, String phoneNumber) {
        mDisposables.add(mDataRepository
                .getUser(phoneNumber)
                .subscribe(user -> {
                    preference.setUserIdIiko(user.getId());
                    preference.setUserName(user.getFirstName());
                    preference.setUserNumber(phoneNumber);
                    preference.setBonusUser(user.getDiscountPercent() + "");
                    registrationFragment.successUserLogin();
                }, throwable -> {
                }));
    }

    @Override
    public void unbindView() {
        // Disposes mDisposables, the container that every chain in this presenter is added to.
        mDisposables.dispose();
    }
}
