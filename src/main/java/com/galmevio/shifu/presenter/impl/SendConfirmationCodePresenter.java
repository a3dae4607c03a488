/*
 * Handles the phone-number step of sign-in. The prefix checks accept only listed codes and show a
 * snackbar for any other input. onBtnConfirmationClick asks the repository whether the phone is
 * known. Known users go on to city selection, which is automatic when only one city is configured.
 * Unknown numbers, and failed lookups, go to registration. onCitySelected clears the cached
 * catalog, loads the user, may update it and grant the install bonus, then subscribes to topics,
 * saves the session in preferences and closes the view.
 */
package com.galmevio.shifu.presenter.impl;

import com.github.salomonbrys.kodein.TypesKt;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.data.utils.analytics.Analytic;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable;
import com.galmevio.shifu.presenter.base.BasePresenter;
import com.galmevio.shifu.view.fragment.impl.SendConfirmationCodeFragment;
import com.galmevio.shifu.view.utils.ResourcesHelper;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class SendConfirmationCodePresenter implements BasePresenter<SendConfirmationCodeFragment> {
    /**
     * Resolved once when the presenter is built. Every method here reads this instance directly
     * rather than a stream of updates.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected Analytic mAnalytic = KodeinX.kodein.Instance(TypesKt.TT(Analytic.class), null);
    protected IDataRepository mDataRepository = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), null);
    protected FirebaseMessaging mFirebaseMessaging = KodeinX.kodein.Instance(TypesKt.TT(FirebaseMessaging.class), null);
    protected APIInterfacePoster apiPosterObservers = KodeinX.kodein.Instance(TypesKt.TT(APIInterfacePoster.class), null);
    /**
     * Resolved from KodeinX, not passed in, and written only when onCitySelected succeeds.
     */
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    private SendConfirmationCodeFragment sendConfirmationCodeFragment;
    private final RxCompositeDisposable mDisposables = new RxCompositeDisposable();

    @Override
    public void setView(SendConfirmationCodeFragment view) {
        sendConfirmationCodeFragment = view;
    }

    @Override
    public void unbindView() {
        mDisposables.dispose();
    }

    /**
     * Accepts s only when it equals one of the listed codes exactly. "67" returns true with no
     * snackbar, while "12", "067" or "67 " shows the snackbar and returns false. The
     * non-short-circuit & evaluates every comparison, which gives the same result as && here. A
     * null s throws at the first equals.
     */
    public boolean checkNumberValid(String s) {
        if (!s.equals("67")
                & !s.equals("96")
                & !s.equals("97")
                & !s.equals("98")
                & !s.equals("68")
                & !s.equals("50")
                & !s.equals("66")
                & !s.equals("95")
                & !s.equals("99")
                & !s.equals("63")
                & !s.equals("93")
                & !s.equals("73")
                & !s.equals("94")
                & !s.equals("92")
                & !s.equals("91")) {
            // requireNonNull throws a NullPointerException if the fragment has no activity at the
            // time of the check, so this must run while the fragment is attached.
            sendConfirmationCodeFragment.showSnackBar(sendConfirmationCodeFragment.getView(), ResourcesHelper.getStr(Objects.requireNonNull(sendConfirmationCodeFragment.getActivity()), R.string.number_is_not_valid));
            return false;
        }
        return true;
    }

    /**
     * Works like checkNumberValid but against a list of three-character codes, again by exact
     * string match. "900" returns true, while "907", which is not listed, and "9001" both show the
     * snackbar and return false. A null s throws at the first equals.
     */
    public boolean checkNumberValidRussia(String s) {
        if (!s.equals("900")
                & !s.equals("901")
                & !s.equals("902")
                & !s.equals("903")
                & !s.equals("904")
                & !s.equals("905")
                & !s.equals("906")
                & !s.equals("908")
                & !s.equals("909")
                & !s.equals("910")
                & !s.equals("911")
                & !s.equals("912")
                & !s.equals("913")
                & !s.equals("914")
                & !s.equals("915")
                & !s.equals("916")
                & !s.equals("917")
                & !s.equals("918")
                & !s.equals("919")
                & !s.equals("920")
                & !s.equals("921")
                & !s.equals("922")
                & !s.equals("923")
                & !s.equals("924")
                & !s.equals("925")
                & !s.equals("926")
                & !s.equals("927")
                & !s.equals("928")
                & !s.equals("929")
                & !s.equals("930")
                & !s.equals("931")
                & !s.equals("932")
                & !s.equals("933")
                & !s.equals("934")
                & !s.equals("936")
                & !s.equals("937")
                & !s.equals("938")
                & !s.equals("939")
                & !s.equals("941")
                & !s.equals("950")
                & !s.equals("951")
                & !s.equals("952")
                & !s.equals("953")
                & !s.equals("954")
                & !s.equals("955")
                & !s.equals("956")
                & !s.equals("958")
                & !s.equals("960")
                & !s.equals("961")
                & !s.equals("962")
                & !s.equals("963")
                & !s.equals("964")
                & !s.equals("965")
                & !s.equals("966")
                & !s.equals("967")
                & !s.equals("968")
                & !s.equals("969")
                & !s.equals("970")
                & !s.equals("971")
                & !s.equals("977")
                & !s.equals("978")
                & !s.equals("980")
                & !s.equals("981")
                & !s.equals("982")
                & !s.equals("983")
                & !s.equals("984")
                & !s.equals("985")
                & !s.equals("986")
                & !s.equals("987")
                & !s.equals("988")
                & !s.equals("989")
                & !s.equals("991")
                & !s.equals("992")
                & !s.equals("993")
                & !s.equals("994")
                & !s.equals("995")
                & !s.equals("996")
                & !s.equals("997")
                & !s.equals("999")
                & !s.equals("301")
                & !s.equals("302")
                & !s.equals("336")
                & !s.equals("341")
                & !s.equals("342")
                & !s.equals("343")
                & !s.equals("345")
                & !s.equals("346")
                & !s.equals("347")
                & !s.equals("349")
                & !s.equals("351")
                & !s.equals("352")
                & !s.equals("353")
                & !s.equals("365")
                & !s.equals("381")
                & !s.equals("382")
                & !s.equals("383")
                & !s.equals("384")
                & !s.equals("385")
                & !s.equals("388")
                & !s.equals("390")
                & !s.equals("391")
                & !s.equals("394")
                & !s.equals("395")
                & !s.equals("401")
                & !s.equals("413")
                & !s.equals("415")
                & !s.equals("416")
                & !s.equals("421")
                & !s.equals("423")
                & !s.equals("424")
                & !s.equals("426")
                & !s.equals("427")
                & !s.equals("471")
                & !s.equals("472")
                & !s.equals("473")
                & !s.equals("474")
                & !s.equals("475")
                & !s.equals("481")
                & !s.equals("482")
                & !s.equals("483")
                & !s.equals("484")
                & !s.equals("485")
                & !s.equals("486")
                & !s.equals("487")
                & !s.equals("491")
                & !s.equals("492")
                & !s.equals("493")
                & !s.equals("494")
                & !s.equals("495")
                & !s.equals("496")
                & !s.equals("498")
                & !s.equals("499")
                & !s.equals("800")
                & !s.equals("801")
                & !s.equals("802")
                & !s.equals("803")
                & !s.equals("804")
                & !s.equals("805")
                & !s.equals("806")
                & !s.equals("807")
                & !s.equals("808")
                & !s.equals("809")
                & !s.equals("811")
                & !s.equals("812")
                & !s.equals("813")
                & !s.equals("814")
                & !s.equals("815")
                & !s.equals("816")
                & !s.equals("817")
                & !s.equals("818")
                & !s.equals("820")
                & !s.equals("821")
                & !s.equals("831")
                & !s.equals("833")
                & !s.equals("834")
                & !s.equals("835")
                & !s.equals("836")
                & !s.equals("841")
                & !s.equals("842")
                & !s.equals("843")
                & !s.equals("844")
                & !s.equals("845")
                & !s.equals("846")
                & !s.equals("847")
                & !s.equals("848")
                & !s.equals("851")
                & !s.equals("855")
                & !s.equals("861")
                & !s.equals("862")
                & !s.equals("863")
                & !s.equals("865")
                & !s.equals("866")
                & !s.equals("867")
                & !s.equals("869")
                & !s.equals("871")
                & !s.equals("872")
                & !s.equals("873")
                & !s.equals("877")
                & !s.equals("878")
                & !s.equals("879")) {
            sendConfirmationCodeFragment.showSnackBar(sendConfirmationCodeFragment.getView(), ResourcesHelper.getStr(Objects.requireNonNull(sendConfirmationCodeFragment.getActivity()), R.string.number_is_not_valid));
            return false;
        }
        return true;
    }

    /**
     * The phone is read once, before the async lookup, and the same value is used on every branch.
     */
    public void onBtnConfirmationClick() {
        String phoneNumber = sendConfirmationCodeFragment.getPhoneNumber();
        sendConfirmationCodeFragment.showProgress();
        mDisposables.add(mDataRepository
                .isUserExists(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userExists -> {
                    // A true result leads to city selection and a false one to registration.
                    if (userExists) {
                        handleUserExists();
                    } else {
                        handleUserDoesNotExists(phoneNumber);
                    }
                }, e -> {
                    // A failed existence check is logged and handled like an unknown number, so
                    // the user lands on registration instead of an error.
                    AppLogger.e(e);
                    handleUserDoesNotExists(phoneNumber);
                }));
    }

    /**
     * With exactly one configured city, that city is chosen without asking. Progress stays visible
     * because onCitySelected shows it again and hides it only when it finishes. With two or more
     * cities, progress is hidden and the spinner shown. An empty list also takes this branch.
     */
    protected void handleUserExists() {
        if (mConstants.getCitiesAvailable().size() == 1) {
            onCitySelected(mConstants.getCitiesAvailable().get(0).getCityName());
        } else {
            sendConfirmationCodeFragment.hideProgress();
            sendConfirmationCodeFragment.showCitiesSpinner();
        }
    }

    /**
     * Passes the phone on so registration can reuse it.
     */
    protected void handleUserDoesNotExists(String phoneNumber) {
        sendConfirmationCodeFragment.hideProgress();
        sendConfirmationCodeFragment.registrationFragment(phoneNumber);
    }

    /**
     * Read from the fragment again here, so the value current at selection time is used.
     */
    public void onCitySelected(String selectedCity) {
        sendConfirmationCodeFragment.showProgress();
        String phoneNumber = sendConfirmationCodeFragment.getPhoneNumber();
        // Clears the cached products and categories before the user loads, so later screens load
        // them again.
        ProductListSingleton.getInstance().setProductList(null);
        ProductListSingleton.getInstance().setCategoriesList(null);
        mDisposables.add(mDataRepository
                .getUser(phoneNumber)
                .subscribeOn(Schedulers.io())
                .flatMap(user -> {
                    // Только если юзер новый нужно обновить дату установки
                    if (user.getInstallDate() != null) {
                        // An install date is already set, so the user passes through unchanged.
                        return Single.just(user);
                    } else {
                        // Calls updateUser with the selected city when the install date is
                        // missing. Errors are swallowed and the fetched user continues.
                        return mDataRepository
                                .updateUser(user, selectedCity)
                                .map(b -> user)
                                .onErrorReturn(e -> user);
                    }
                })
                .flatMap(user -> {
                    // Только если юзер новый и указан бонус за установку, начислить бонус
                    if (mConstants.getBonusForAppInstall() != 0 &&
                            !user.isBonusReceived()) {
                        // The flag is set on the same user object that continues down the chain
                        // and is saved to preferences below. A failed update or refill is
                        // swallowed, so login still completes.
                        user.setBonusReceived(true);
                        return mDataRepository
                                .updateUser(user, selectedCity)
                                .flatMap(b -> mDataRepository.refillUserBalance(user, mConstants.getBonusForAppInstall()))
                                .map(noNeed -> user)
                                .onErrorReturn(e -> user);
                    } else {
                        return Single.just(user);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    sendConfirmationCodeFragment.hideProgress();
                    mAnalytic.logLogin();
                    // The personal topic uses the phone from the loaded user, formatted through
                    // TextHelper.
                    mFirebaseMessaging.subscribeToTopic("/topics/" + TextHelper.formatPhoneNumber(user.getmPhone()));

                    // Finds the selected city by exact name and subscribes to the first match's
                    // topic. If no name matches, no city topic is added.
                    for (CitiesAvailable cities : mConstants.getCitiesAvailable()) {
                        if (selectedCity.equals(cities.getCityName())) {
                            mFirebaseMessaging.subscribeToTopic("/topics/" + cities.getCityIdIiko());
                            break;
                        }
                    }

                    // The city preference is set to the spot id from Constants, whatever city was
                    // selected.
                    mPreferencesManager.setCity(mConstants.getSpotId());
                    mPreferencesManager.setUser(user);
                    mPreferencesManager.setUserCityName(selectedCity);
                    mPreferencesManager.setBonusUser(user.getDiscountPercent() + "");
                    mConstants.setPointShowed(false);
                    sendConfirmationCodeFragment.close();
                }, error -> {
                    AppLogger.e(error);
                    AppLogger.toCrashlytics(error);
                    sendConfirmationCodeFragment.hideProgress();
                    sendConfirmationCodeFragment.registrationFragment(phoneNumber);
                }));
    }
}
