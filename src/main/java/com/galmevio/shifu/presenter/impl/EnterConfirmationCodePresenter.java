/*
 * Drives phone sign-in after a confirmation code. It relays Firebase phone verification events to
 * the fragment and checks whether the phone already has a user. Both entry points end in
 * handleUserExists or handleUserDoesNotExists. An existing user with exactly one available city
 * goes straight to onCitySelected; otherwise a city spinner is shown. onCitySelected loads the
 * user, fills in install and bonus data, subscribes to push topics and saves the user to
 * preferences. setView must come before any call, and unbindView releases every pending request.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.analytics.Analytic;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.EnterConfirmationCodeFragment;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class EnterConfirmationCodePresenter implements BasePresenter<EnterConfirmationCodeFragment> {


    /**
     * Set by setView and used without a null check by every callback and handler.
     */
    private EnterConfirmationCodeFragment mEnterConfirmationCodeFragment;
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected Analytic mAnalytic = KodeinX.kodein.Instance(TypesKt.TT(Analytic.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);
    protected APIInterfacePoster apiPosterObservers =  KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    protected IPreferencesManager mPreferencesManager =  KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    /**
     * Every request started here is added to this collection, so unbindView can release them
     * together.
     */
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();



    @Override
    public void setView(EnterConfirmationCodeFragment view) {
        mEnterConfirmationCodeFragment = view;
    }

    /**
     * Returns a new callbacks object on each call. Each event goes straight to the fragment, so
     * the fragment must still be bound when Firebase reports. onVerificationCompleted covers
     * instant or automatic verification, where no typed code is needed.
     */
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks getCallback() {
        return new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                mEnterConfirmationCodeFragment.signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                AppLogger.logErr(e.toString());
                mEnterConfirmationCodeFragment.setError();
            }

            @Override
            public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(id, forceResendingToken);
                // Hands the verification id for the sent code to the fragment.
                mEnterConfirmationCodeFragment.onComplete(id);
            }
        };
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    @Override
    public void unbindView() {
        mDisposables.dispose();
    }


    /** Перед проверкой пользователя обновляет список доступных городов */
    public void onSignInWithCredential() {
        // The number is stored before the lookup, so it is kept even if the lookup fails or leads
        // to registration.
        String phone = mEnterConfirmationCodeFragment.getPhoneNumber();

        mPreferencesManager.setUserNumber(phone);

        mEnterConfirmationCodeFragment.showProgress();
        // The existence check runs on the io scheduler. Its result waits until the constants
        // stream yields once, and the city list is rebuilt from those settings, so
        // handleUserExists sees fresh cities. An empty constants stream becomes an error through
        // firstOrError.
        mDisposables.add
                (mDataRepository.isUserExists(phone)
                        .subscribeOn(Schedulers.io())
                        .flatMap(isExists -> KodeinX.INSTANCE.constants().firstOrError()
                                .doOnSuccess(constants -> {
                                    ArrayList<CitiesAvailable> arr = new ArrayList<>();
                                    // For example, settings with two cities give two entries, and
                                    // the spinner is shown; a single city is selected
                                    // automatically.
                                    for (City city: constants.getSettings().getCity()) {
                                        arr.add(new CitiesAvailable(city.getName(), city.getOrderAvailable(), city.getSpot_id()));
                                    }
                                    constants.setCitiesAvailable(arr);
                                })
                                .map(it -> isExists)
                        )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    if (it) {
                                        handleUserExists();
                                    } else {
                                        handleUserDoesNotExists(phone);
                                    }
                                },
                                e -> {
                                    AppLogger.e(e);
                                    handleUserDoesNotExists(phone);
                                }
                        ));
    }

    /**
     * Runs the same check as onSignInWithCredential but neither saves the number nor refreshes
     * cities, so handleUserExists uses whatever cities Constants already holds.
     */
    public void onConfirmationCodeEnteredOrSkip() {
        String phone = mEnterConfirmationCodeFragment.getPhoneNumber();

        mEnterConfirmationCodeFragment.showProgress();
        mDisposables.add
                (mDataRepository.isUserExists(phone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                it -> {
                                    if (it) {
                                        handleUserExists();
                                    } else {
                                        handleUserDoesNotExists(phone);
                                    }
                                },
                                e -> {
                                    AppLogger.e(e);
                                    handleUserDoesNotExists(phone);
                                }
                        ));
    }

    protected void handleUserExists() {
        // With exactly one city, it is selected while progress stays visible. With zero or several
        // cities, progress is hidden and the spinner is shown, empty when there are no cities.
        if (mConstants.getCitiesAvailable().size() == 1) {
            onCitySelected(mConstants.getCitiesAvailable().get(0).getCityName());
        } else {
            mEnterConfirmationCodeFragment.hideProgress();
            mEnterConfirmationCodeFragment.showCitiesSpinner();
        }
    }

    protected void handleUserDoesNotExists(String phone) {
        mEnterConfirmationCodeFragment.hideProgress();
        mEnterConfirmationCodeFragment.registrationFragment(phone);
    }

    /**
     * spot is the chosen city name. It is matched against CitiesAvailable names for the topic and
     * saved as the user's city name.
     */
    public void onCitySelected(String spot) {
        mEnterConfirmationCodeFragment.showProgress();
        String phone = mEnterConfirmationCodeFragment.getPhoneNumber();

        // Clearing both lists ensures that no product or category data from before this sign-in
        // survives it.
        ProductListSingleton.getInstance().setProductList(null);
        ProductListSingleton.getInstance().setCategoriesList(null);

        mDisposables.add
                (mDataRepository.getUser(phone)
                        .subscribeOn(Schedulers.io())
                        .flatMap(user -> {
                            // A user without an install date is updated with the spot; if that
                            // update fails, the error is swallowed and the same user continues
                            // down the chain.
                            if (user.getInstallDate() != null) {
                                return Single.just(user);
                            } else {
                                return mDataRepository.updateUser(user, spot)
                                        .map(it -> user)
                                        .onErrorReturn(e -> user);
                            }
                        })
                        .flatMap(user -> {
                            // For example, with a bonus of 50 and none received, the flag is set
                            // to true, the user is updated, and the balance is refilled by 50. A
                            // failure in either call is swallowed, and the user passed on still
                            // has the flag set. A bonus of 0, or one already received, leaves the
                            // user as is.
                            if (mConstants.getBonusForAppInstall() != 0 && !user.isBonusReceived()) {
                                user.setBonusReceived(true);
                                return mDataRepository.updateUser(user, spot)
                                        .flatMap(it -> mDataRepository.refillUserBalance(user, mConstants.getBonusForAppInstall()))
                                        .map(it -> user)
                                        .onErrorReturn(e -> user);
                            } else {
                                return Single.just(user);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(user -> {

                            mEnterConfirmationCodeFragment.hideProgress();
                            //Логиним
                            mAnalytic.logLogin();
                            // The personal topic uses the formatted phone, the form
                            // checkIsFirebaseNotificationOnlyForMe compares against the sender.
                            mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(user.getmPhone()));
                            // подпишемся на пуши по выбранному городу
                            for (CitiesAvailable city: mConstants.getCitiesAvailable()){
                                if (spot.equals(city.getCityName())){
                                    mFirebaseMessaging.subscribeToTopic("/topics/" + city.getCityIdIiko());
                                    break;
                                }
                            }
                            //Сохраняем текущий spot_id
                            mPreferencesManager.setCity(mConstants.getSpotId());
                            //Кидаем данные юзера в префы
                            mPreferencesManager.setUser(user);
                            mPreferencesManager.setUserCityName(spot);
                            //Вытаскиваем скидку для профиля
                            mPreferencesManager.setBonusUser(user.getDiscountPercent() + "");
                            mConstants.setPointShowed(false);
                            mEnterConfirmationCodeFragment.close();
                        }, e -> {
                            AppLogger.e(e);
                            AppLogger.toCrashlytics(e);
                            mEnterConfirmationCodeFragment.hideProgress();
                            mEnterConfirmationCodeFragment.registrationFragment(phone);
                        })
        );
    }
}
