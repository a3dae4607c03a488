/*
 * Backs the user profile screen by loading the user when bound, saving edited profile data after
 * checks, and signing out. setView must run first, because it assigns contract, which every other
 * method uses. getUserData fetches the user on the io scheduler, caches it in the user field and
 * in preferences, and then may load loyalty levels. onSaveButtonClick reads the first Constants
 * emission, and handleBtnSaveClick copies the form into the user and runs required-field and
 * format checks before updateUser. Every subscription goes into disposables, which unbindView
 * disposes.
 */
package com.galmevio.shifu.presenter.impl

import android.text.TextUtils
import com.github.salomonbrys.kodein.instance
import com.google.firebase.messaging.FirebaseMessaging
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.registration.BirthdayIsRequiredException
import com.galmevio.shifu.exceptions.registration.CityIsRequiredException
import com.galmevio.shifu.exceptions.registration.IncorrectEmailException
import com.galmevio.shifu.exceptions.registration.IncorrectNameException
import com.galmevio.shifu.exceptions.registration.NameIsRequiredException
import com.galmevio.shifu.exceptions.registration.SurnameIsRequiredException
import com.galmevio.shifu.exceptions.registration.UserDataException
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProduct
import com.galmevio.shifu.view.fragment.impl.UserProfileFragment
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserProfilePresenter : BasePresenter<UserProfileFragment> {
    val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    internal val constants: Constants = KodeinX.kodein.instance()
    internal val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val firebaseMessaging: FirebaseMessaging = KodeinX.kodein.instance()
    private val productListSingleton: ProductListSingleton = KodeinX.kodein.instance()
    private val wishListDataBase: WishListDataBase = KodeinX.kodein.instance()
    private val basketDataBase: BasketDataBase = KodeinX.kodein.instance()
    private val basket: BasketUseCase = KodeinX.kodein.instance()
    /**
     * The save path reads Constants from this flowable's first emission, while signOut and
     * getUserData use the injected constants field.
     */
    private val constantsFlowable: Flowable<Constants> = KodeinX.kodein.instance()

    internal val disposables = RxCompositeDisposable()
    private lateinit var contract: UserProfileFragment

    /**
     * Null until getUserData succeeds, so a save made before loading finishes, or after loading
     * fails, starts from a new User().
     */
    internal var user: User? = null

    override fun setView(t: UserProfileFragment) {
        // Assigned before getUserData because that call uses contract at once; touching the
        // lateinit contract before setView throws UninitializedPropertyAccessException.
        this.contract = t

        getUserData()
    }

    override fun unbindView() {
        disposables.dispose()
    }

    fun signOut() {
        // Resets gift and award state, local wish list and basket tables, cached product and
        // category lists and basket purchases before the push topics and logout are handled.
        constants.needShowGift = true
        constants.promoCodeGift = null
        constants.firstOrderGift = null
        constants.awardsInfo = null
        constants.userAwardsInfo = null
        wishListDataBase.clearSignOutWishList()
        basketDataBase.clearSignOutWishList()
        productListSingleton.productList = null
        productListSingleton.categoriesList = null
        basket.removeAllPurchases()

        val phoneNumber = preferencesManager.userNumber
        val phoneNumberFormatted = TextHelper.formatPhoneNumber(phoneNumber)
        val spotId = constants.spotId
        phoneNumberFormatted.let {
            // Both unsubscribes are skipped when the formatted phone is empty, including the spot
            // topic, which does not depend on the phone.
            if ("" != it) {
                firebaseMessaging.unsubscribeFromTopic("/topics/$it")
                firebaseMessaging.unsubscribeFromTopic("/topics/$spotId")
            }
        }

        // The view is told to log out only after all local state above is cleared.
        contract.logout()
    }

    private fun getUserData() {
        contract.showProgress()

        disposables.add(
            dataRepository.getUser(preferencesManager.userNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    this.user = user
                    contract.hideProgress()
                    preferencesManager.user = user
                    preferencesManager.discountPercent = user.discountPercent
                    contract.setUser(user)

                    // The loyalty request is nested here so it runs only after the user has loaded
                    // and can use its discountPercent. Each level's percent becomes a Double and
                    // is compared exactly, so a percent of 5 matches a discount of 5.0. Every
                    // matching level reaches showUserLevel, and errors are ignored by the empty
                    // handler.
                    if (constants.loyaltyLevels) {
                        // Show the loyalty level whose percent matches the user's discount
                        disposables.add(
                            dataRepository.getLoyaltyLevelsForUser(preferencesManager.userNumber)
                                .subscribeOn(Schedulers.io())
                                .toObservable()
                                .flatMap { Observable.fromIterable(it) }
                                .filter { it.percent.toDouble() == user.discountPercent }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ level -> contract.showUserLevel(level) }, { })
                        )
                    }
                }, { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    // On load failure the error is logged and reported before the view hides
                    // progress and shows the load error.
                    contract.hideProgress()
                    contract.showErrorLoadingDataMsg()
                })
        )
    }

    /**
     * The checks run in a fixed order: name, then city, then birthday when birthdayFieldRequired
     * is set, then surname when surnameFieldRequired is set. Only the first failure is returned as
     * a Single.error, so one missing field is reported at a time. If nothing fails, the result is
     * Single.just(true).
     */
    private fun checkRequiredFields(constants: Constants): Single<Boolean> {
        val city = contract.getCity()
        val userName = contract.getUserName()
        val surname = contract.getSurname()
        val dateOfBirth = contract.getDateOfBirth()
        var single = Single.just(true)
        if (TextUtils.isEmpty(userName)) {
            single = Single.error { NameIsRequiredException() }
            return single
        }
        if (TextUtils.isEmpty(city)) {
            single = Single.error { CityIsRequiredException() }
            return single
        }
        if (constants.birthdayFieldRequired && TextUtils.isEmpty(dateOfBirth)) {
            single = Single.error { BirthdayIsRequiredException() }
            return single
        }
        if (constants.surnameFieldRequired && TextUtils.isEmpty(surname)) {
            single = Single.error { SurnameIsRequiredException() }
            return single
        }
        return single
    }

    /**
     * An empty email passes, and a non-empty one must satisfy TextHelper.isEmail. The email is
     * checked before the name, and a name shorter than two characters, such as "A", gives
     * IncorrectNameException.
     */
    private fun validateFields(constants: Constants): Single<Boolean> {
        val userName = contract.getUserName()
        val email = contract.getEmail()
        var single = Single.just(true)
        if (!TextUtils.isEmpty(email) && !TextHelper.isEmail(email)) {
            single = Single.error { IncorrectEmailException() }
            return single
        }
        if (userName.length < 2) {
            single = Single.error { IncorrectNameException() }
            return single
        }
        return single
    }

    fun onSaveButtonClick() {
        contract.showProgress()

        // If the flowable completes without emitting, firstOrError signals an error, and the user
        // sees the update error message.
        disposables.add(
            constantsFlowable
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ constants -> handleBtnSaveClick(constants) }, { e ->
                    AppLogger.e(e)
                    AppLogger.toCrashlytics(e)
                    contract.hideProgress()
                    contract.showErrorUpdatingMsg()
                })
        )
    }

    private fun handleBtnSaveClick(constants: Constants) {
        val currentUser = user ?: User()

        // The id comes from preferences and the other fields from the form; the city is not stored
        // on User but is passed separately to updateUser.
        currentUser.id = preferencesManager.userIdIiko
        currentUser.phone = contract.getPhoneNumber()
        currentUser.firstName = contract.getUserName()
        currentUser.lastName = contract.getSurname()
        currentUser.email = contract.getEmail()
        currentUser.dbo = contract.getDateOfBirth()

        // Each stage runs only if the one before succeeded, so updateUser is never reached once a
        // required or format check fails.
        disposables.add(
            checkRequiredFields(constants)
                .subscribeOn(Schedulers.io())
                .flatMap { validateFields(constants) }
                .flatMap { dataRepository.updateUser(currentUser, contract.getCity()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    contract.hideProgress()
                    val city = contract.getCity()

                    // The old spot topic is dropped first. Then the user is subscribed to the
                    // cityIdIiko topic of the first city whose cityName equals the entered city,
                    // and if no city matches there is no new subscription.
                    val spotId = constants.spotId
                    firebaseMessaging.unsubscribeFromTopic("/topics/$spotId")
                    preferencesManager.userCityName = city

                    constants.citiesAvailable.firstOrNull { city == it.cityName }
                        ?.let { firebaseMessaging.subscribeToTopic("/topics/" + it.cityIdIiko) }

                    // The product listeners are sent basket.getProductList() before
                    // removeAllPurchases empties it; reversing these calls would send them the
                    // already emptied list.
                    productListSingleton.productList = null
                    EventRemoveProduct.getInstance()
                        .eventRemoveAllProduct(basket.getProductList())

                    basket.removeAllPurchases()
                    EventManager.getInstance()
                        .notifyThatProductAdded()
                    contract.showSuccessMessage()
                }, { e ->
                    contract.hideProgress()
                    // Input-check failures go to field-specific messages, and anything else, such
                    // as a failed updateUser, shows the generic update error.
                    if (e is UserDataException) {
                        handleInputDataError(e)
                    } else {
                        contract.showErrorUpdatingMsg()
                    }
                })
        )
    }

    private fun handleInputDataError(exception: UserDataException) {
        // Only IncorrectEmailException has its own message, and every other UserDataException
        // falls back to the fill-data message.
        when (exception) {
            is IncorrectEmailException -> {
                contract.showIncorrectEmailMsg()
            }
            else -> {
                contract.showFillDataMsg()
            }
        }
    }
}
