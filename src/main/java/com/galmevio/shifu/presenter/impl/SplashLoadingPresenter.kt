/*
 * Drives the splash screen's start-up: it checks the remote app version and the user's blacklist
 * status, loads remote settings and the chosen city, and then loads the product catalogue before
 * handing control back to the SplashLoading view. The view calls checkCurrentVersion first, and
 * its callbacks call loadData, showErrorAlert or showErrorMsg. getSettingsToProject fills
 * Constants and preferences and then starts getProducts. getProducts builds the product lists in
 * ProductListSingleton, rebuilds the basket from the local basket database, and finally tells the
 * view to show the product list. All subscriptions are held in one composite disposable that
 * unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl

import android.annotation.SuppressLint
import android.content.Intent

import androidx.collection.ArrayMap

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.IAwardsApi
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.IBlackListApi
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities.TextWrapper
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MenuType
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReview
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IFirebasePanda
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.AwardsUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.domain.model.shifu.SelectedCategories
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable
import com.galmevio.shifu.exceptions.blacklist.UserBlockedException
import com.galmevio.shifu.notification.utils.PushNotificationUtil
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.activity.impl.PushNotificationActivity
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct
import com.galmevio.shifu.view.fragment.impl.SplashLoading
import com.galmevio.shifu.view.utils.constants.BonusSystems
import com.galmevio.shifu.view.utils.constants.Constants
import com.onesignal.OneSignal

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.Optional
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlin.math.roundToInt
import kotlin.ranges.coerceAtMost

/**
 * The database, network and preference collaborators arrive through the constructor. Several more
 * are resolved from KodeinX in the property initializers below.
 */
open class SplashLoadingPresenter(
        private val mDatabaseUseCase: IDataBaseUseCase,
        val mBasketUseCase: BasketUseCase,
        private val mApiIiko: APIIikoObservers,
        val preferencesManager: IPreferencesManager,
        private val mIDatabaseDelivery: IDatabaseDelivery,
        private val mIFirebasePanda: IFirebasePanda,
        val mWishListDataBase: WishListDataBase,
        private val mBasketDataBase: BasketDataBase,
        private val mFirebaseSettings: IFirebaseSettings) : BasePresenter<SplashLoading> {

    /**
     * Holds every subscription started here. getProducts also keys its subscription under
     * PRODUCT_OBSERVABLE_ID so that a second load can be detected and skipped.
     */
    private val mDisposable: RxCompositeDisposable = RxCompositeDisposable()

    /**
     * Must be assigned through setView before any method below runs. Every callback reaches the
     * view through this property, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSplashLoading: SplashLoading
    override fun setView(t: SplashLoading) {
        mSplashLoading = t
    }

    /**
     * Disposing cancels any version, settings or product request still in flight, so none of their
     * callbacks touch the view after it is unbound.
     */
    override fun unbindView() {
        mDisposable.dispose()
    }

    /**
     * These collaborators are resolved from the global Kodein container when the presenter is
     * constructed. Being open, subclasses may override them.
     */
    protected open val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected open val awardsApi: IAwardsApi = KodeinX.kodein.instance()
    open val mConstants: Constants = KodeinX.kodein.instance()
    protected open val blackListApi: IBlackListApi = KodeinX.kodein.instance()
    protected open val mEventManager: EventManager = KodeinX.kodein.instance()
    protected open val telegramLogger : TelegramLogger = KodeinX.kodein.instance()
    open val mDataRepository: IDataRepository = KodeinX.kodein.instance()

    /**
     * Keeps the previously selected category if a category with the same id still exists in the
     * freshly loaded categoriesList. Otherwise it selects the first category, for example after a
     * menu type change removed it. With a null previous selection the first category is chosen.
     * With an empty list the selection is left untouched.
     */
    private fun checkSelectedCategoryNotNull() {
        val oldCategory = ProductListSingleton.getInstance().selectedCategories

        var existInNew: Categories? = null
        for (category in mProductListSingleton.categoriesList) {
            if (oldCategory != null) {
                if (category.categoryId == oldCategory.categoryId) {
                    existInNew = category
                    break
                }
            }
        }
        if (existInNew == null) {
            if (mProductListSingleton.categoriesList.size > 0) {
                val categories = SelectedCategories(mProductListSingleton.categoriesList[0].categoryId, mProductListSingleton.categoriesList[0].categoryName, true)
                ProductListSingleton.getInstance().selectedCategories = categories
            }
        }
    }

    /**
     * Rebuilds the in-memory basket from the persisted basket. The basket is cleared first, and
     * each stored item is matched by id against the loaded products plus promotions. Items whose
     * product no longer exists are dropped silently. A stored item with a null id throws here.
     */
    protected open fun checkInDatabase() {
        mBasketUseCase.removeAllPurchases()
        for (basketItem in mBasketDataBase.productList) {
            val products = ArrayList(mProductList)
            products.addAll(mProductListSingleton.promotionsList)
            // The lookup also searches product variants, so a saved variant id resolves to the
            // variant object rather than its parent.
            val product = findProduct(basketItem.id!!, products)
            if (product != null) {
                addProductToBasket(convertItem(basketItem, product))
            }
        }
    }

    /**
     * Returns the first match in list order. For each product its variants are checked before the
     * product's own id, so a variant sharing its parent's id would win.
     */
    protected open fun findProduct(id: String, products: ArrayList<Product>): Product? {
        for (product in products) {
            if (!product.productVariants.isNullOrEmpty())
                for (variant in product.productVariants!!) {
                    if (variant.id == id) {
                        return variant
                    }
                }
            if (product.id == id) {
                return product
            }
        }
        return null
    }

    /**
     * Applies a stored basket item to a catalogue product. When the item has saved modifiers and
     * modifiers are not blocked, it works on a copy made with Product(product), so the catalogue
     * entry keeps its own modifier amounts. Without saved modifiers, the catalogue instance itself
     * receives the new amount.
     */
    protected open fun convertItem(item: BasketDataBase.BasketItem, p: Product): Product {
        var product = p
        if (item.modifiers.isNotEmpty() && !mConstants.blockModifiers) {
            product = Product(product)
            // Every modifier amount on the copy is zeroed first, so only the amounts saved with
            // the basket item survive.
            for (modifier in product.modifiers) {
                modifier.amount = 0
            }
            for (modifiersGroup in product.groupModifiers) {
                for (modifier in modifiersGroup.modifiers) {
                    modifier.amount = 0
                }
            }

            // Modifiers without a groupId are matched among the product's loose modifiers. Grouped
            // ones are matched by group id, then by modifier id inside that group. Ids that no
            // longer exist are ignored.
            for (modifier in item.modifiers) {
                if (modifier.groupId == null) {
                    for (productModifier in product.modifiers) {
                        if (productModifier.modifierId == modifier.modifierId) {
                            productModifier.amount = modifier.amount
                            break
                        }
                    }
                } else {
                    val modifiersGroup = product.groupModifiers.firstOrNull { it.modifierId == modifier.groupId }
                    modifiersGroup?.modifiers?.firstOrNull { it.modifierId == modifier.modifierId }?.amount = modifier.amount
                }
            }
        }

        // The saved count is capped by stock. For example, count 5 with storageLeftovers 3.0 gives
        // 3. Count 3 with storageLeftovers 2.6 rounds to 3 and stays 3. Count 2 with
        // storageLeftovers 4.0 keeps 2.
        product.amount = if (item.count > product.storageLeftovers) product.storageLeftovers.roundToInt().coerceAtMost(item.count)
                else item.count

        return product
    }

    /**
     * A product with amount 0, for example when stock rounds to zero, is not added. Otherwise
     * amount is decreased by one before it is passed to mBasketUseCase.addProduct, and listeners
     * are told through the EventManager singleton.
     */
    protected open fun addProductToBasket(product: Product) {
        if (product.amount > 0) {
            // Products without modifications, or all products when modifiers are blocked, are
            // marked checked.
            if (!product.hasModifications() || mConstants.blockModifiers) {
                product.isCheck = true
            }
            product.amount--
            mBasketUseCase.addProduct(product, false)
            EventManager.getInstance().notifyThatProductAdded()
        }
    }

    /**
     * Collects every emitted description into one map keyed by product id. The map is published to
     * mConstants only when the stream completes. Errors are swallowed by the empty handler, so on
     * failure the previous descriptionProducts stay in place.
     */
    fun getDescriptionsForProducts() {
        val descriptionProducts = ArrayMap<String, String>()
        mDisposable.add(mIDatabaseDelivery.getDescriptionForProducts()
                .doOnComplete { mConstants.descriptionProducts = descriptionProducts }
                .subscribe({ puppet ->
                    descriptionProducts[puppet.id] = puppet.descriptionItem
                }) { })
    }

    @SuppressLint("RxLeakedSubscription")
    fun checkCurrentVersion() {

        // Resolves the blocking message. Any load error, or any wrapper missing one of its three
        // texts, is replaced by an empty TextWrapper, so the message later falls back to an empty
        // string.
        val blacklistText = blackListApi.text
                .onErrorReturn { TextWrapper() }
                .flatMap { textWrapper ->
                    if (textWrapper.text == null || textWrapper.textRu == null || textWrapper.textEn == null) {
                        return@flatMap Single.just(TextWrapper())
                    } else {
                        return@flatMap Single.just(textWrapper)
                    }
                }

        // A lookup that yields no present value, or fails, becomes Optional.empty(), which is
        // treated as not blocked. Only a present entry with isBlocked set reaches the message
        // branch, and only then is blacklistText subscribed.
        val isUserBlackListed = blackListApi.isUserInBlackList(preferencesManager.userNumber)
                .filter { it.isPresent }
                .toSingle()
                .onErrorReturn { Optional.empty() }
                .flatMap { userOptional ->
                    if (userOptional.isPresent) {
                        val userInBlackList = userOptional.get()
                        if (userInBlackList.isBlocked) {
                            return@flatMap blacklistText
                                    .map { textWrapper ->
                                        val text: String?
                                        when (Constants.getLanguageForPresenter() ?: Locale.getDefault().language) {
                                            "ru" -> {
                                                text = if (textWrapper.textRu != null) textWrapper.textRu else textWrapper.text
                                            }
                                            "en" -> {
                                                text = if (textWrapper.textEn != null) textWrapper.textEn else textWrapper.text
                                            }
                                            else -> {
                                                text = textWrapper.text
                                            }
                                        }
                                        // This throws when the user is blocked, so the error
                                        // callback shows the message instead of continuing. If no
                                        // text resolves (for example after the empty-wrapper
                                        // fallback), an empty message is used and the user stays
                                        // blocked.
                                        throw UserBlockedException(text ?: "")
                                    }
                        } else {
                            return@flatMap Single.just(false)
                        }
                    } else {
                        return@flatMap Single.just(false)
                    }
                }

        // Users without a saved phone number skip the blacklist lookup and count as not blocked.
        val checkBlackList = Single.just(preferencesManager.userNumber.isNotEmpty())
                .flatMap { hasNumber ->
                    if (hasNumber) {
                        return@flatMap isUserBlackListed
                    } else {
                        return@flatMap Single.just(false)
                    }
                }

        // The remote version settings must arrive within 40 seconds. The blacklist check then
        // runs, and its result is discarded while the settings object is passed on. Both callbacks
        // run on the main thread because they drive the view.
        mDisposable.add(mFirebaseSettings.currentVersion()
                .timeout(40, TimeUnit.SECONDS)
                .flatMap { updateControll ->
                    checkBlackList
                            .map { updateControll }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateControll ->
                    if (updateControll.blockApp) {
                        mSplashLoading.showAppBlockedView()
                        return@subscribe
                    }
                    val errorMessage = updateControll.androidErrorMessage
                    if (!errorMessage.isNullOrEmpty()) {
                        mSplashLoading.showErrorMsg(updateControll.androidErrorMessage!!)
                        return@subscribe
                    }
                    try {
                        // The installed version is the literal 1.0 and is compared numerically
                        // with the remote android field. A remote value of 1.2 shows the update
                        // alert with the remote description and stores the update URL. A value of
                        // 1.0 or lower continues with loadData.
                        val currentVersion = "1.0".toDouble()
                        val firebaseVersion = java.lang.Double.parseDouble(updateControll.android!!)

                        if (currentVersion < firebaseVersion) {
                            mConstants.androidUpdateURL = updateControll.androidUpdateURL
                            mSplashLoading.showAlertUpdateControl(updateControll.descriptionAndroid)
                        } else {
                            mSplashLoading.loadData()
                        }
                    } catch (e: NumberFormatException) {
                        AppLogger.toCrashlytics("Wrong android version field in firebase",e)
                        mSplashLoading.loadData()
                    }
                }) { throwable ->
                    if (throwable is UserBlockedException) {
                        mSplashLoading.showErrorMsg(throwable.msg)
                        return@subscribe
                    }
                    AppLogger.e(throwable)
                    AppLogger.toCrashlytics("Error loading version from firebase",throwable)
                    // Only a timeout shows the error alert. Any other failure is logged and
                    // loading still continues.
                    if (throwable is TimeoutException) {
                        mSplashLoading.showErrorAlert()
                    }else {
                        mSplashLoading.loadData()
                    }
                })

    }


    /**
     * Takes the first emitted settings object within 40 seconds and applies it on the main thread.
     * Optional fields overwrite a mConstants value only when present. A null settings object, or
     * any null reached through !!, raises a NullPointerException that the catch below turns into
     * an error alert.
     */
    fun getSettingsToProject() {
        val settings = mFirebaseSettings.settings()
                .firstOrError()
                .timeout(40, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())

        mDisposable.add(settings
                .subscribe({ settings ->
                    preferencesManager.telegramLogFromInstance = settings?.telegramLogFromInstance
                    settings?.also { mConstants.settings = it }
                    try {

                        if(settings == null){
                            throw NullPointerException()
                        }

                        settings.appSettings.bonusesAvailableToPay?.also {
                            Constants.getInstance().discountOnOrder = it
                        }

                        settings.authentication?.also {
                            mConstants.authentication = it
                        }

                        settings.appSettings.apply {
                            isPushHistoryOn?.also {
                                mConstants.pushHistoryOn = it
                            }
                            isShowCallButton?.also {
                                mConstants.showCallButton = it
                            }
                            telegramJobLink?.also {
                                mConstants.telegramJobLink = it
                            }
                            isTerminalsForPickupEnabled?.also {
                                mConstants.terminalsForPickupEnabled = it
                            }
                            showIikoOrderStatus?.also {
                                mConstants.showIikoOrderStatus = it
                            }
                            promotionsProductCategoryId?.also {
                                mConstants.promotionCategoryId = it
                            }
                            blockModifiers?.also {
                                mConstants.blockModifiers = it
                            }
                            orderForFutureDaysAllowed?.also {
                                mConstants.orderForFutureDaysAllowed = it
                            }
                            defaultLanguage?.also {
                                mConstants.defaultLanguage = it
                            }
                            offerAgreement?.also {
                                Constants.getInstance().offerAgreement = it
                            }
                            offerAgreementLink?.also {
                                Constants.getInstance().offerAgreementLink = it
                            }
                            wantSameApp?.also {
                                mConstants.wantThisApp = it
                            }
                            // Unlike the optional fields around it, storageLeftovers,
                            // terminalsForDeliveryEnabled, bonusWalletId, bannersCategoryId,
                            // loyaltyConditionsLink and the rounding values are copied
                            // unconditionally. A missing value therefore replaces whatever was
                            // there before.
                            mConstants.storageLeftovers = storageLeftovers
                            errorAlertDescription?.also {
                                mConstants.errorAlertDescription = it
                            }
                            giftProductId?.also {
                                mConstants.giftProductId = it
                            }
                            isGiftForNewUserEnabled?.also {
                                mConstants.giftForNewUser = it
                            }
                            productScreenAnimUrl?.also {
                                mConstants.productScreenAnimUrl = it
                            }
                            productScreenAnimEnable?.also {
                                mConstants.productScreenAnimEnable = it
                            }
                            mConstants.terminalsForDeliveryEnabled = isTerminalsForDeliveryEnabled
                            staticBonusPercent?.also {
                                mConstants.staticBonusPercent = it
                            }
                            showPlacedOrderDeliveryInfo?.also {
                                mConstants.showPlacedOrderDeliveryInfo = it
                            }
                            enableDiscountForCard?.also {
                                mConstants.enableDiscountForCard = it
                            }
                            addPointToComment?.also {
                                mConstants.addPointToComment = it
                            }
                            loadRating?.also {
                                mConstants.loadRating = it
                            }
                            citySwitcher?.also {
                                mConstants.citySwitcher = it
                            }
                            canChangeBirthday?.also {
                                mConstants.canChangeBirthday = it
                            }
                            hideProfileImage?.also {
                                mConstants.hideProfileImage = it
                            }
                            discounts?.also {
                                mConstants.discounts = it
                            }
                            mConstants.bonusWalletId = bonusWalletId
                            blockCurrentDayOrder?.also {
                                mConstants.blockCurrentDayOrder = it
                            }
                            branchLink?.also {
                                mConstants.branchLink = it
                            }
                            numberOfSticks?.also {
                                mConstants.numberOfSticks = it
                            }
                            numberTrainingSticks?.also {
                                mConstants.numberTrainingSticks = it
                            }
                            allowBonusesForCardPayment?.also {
                                mConstants.allowBonusesForCardPayment = it
                            }
                            mConstants.bannersCategoryId = bannersCategoryId
                            mConstants.loyaltyConditionsLink = loyaltyConditionsLink
                            awardsEnable?.also {
                                mConstants.awardsEnable = it
                            }
                            cashForDelivery?.also {
                                mConstants.cashForDelivery = it
                            }
                            customBonuses?.also {
                                mConstants.customBonuses = it
                            }
                            bonusesOrPickupDiscount?.also {
                                mConstants.bonusesOrPickupDiscount = it
                            }
                            mConstants.priceRounding = priceRounding
                            mConstants.bonusRounding = bonusRounding
                            mConstants.sumRounding = sumRounding
                            mConstants.rateAppFrequency = rateAppFrequency
                            mConstants.orderReviewScreenType = orderReviewScreenType
                            authenticationSkipButtonEnable?.also {
                                mConstants.authenticationSkipButtonEnable = it
                            }
                            isAdditionalAddressFieldsEnabled?.also {
                                mConstants.additionalAddressFieldsEnabled = it
                            }
                            bonusesSystem?.also {
                                val systems = it
                                // Maps the numeric bonus system code onto BonusSystems. Codes 1 to
                                // 4 select a specific system, and any other value selects NONE.
                                mConstants.bonusSystem = when (systems) {
                                    1 -> BonusSystems.POSTER_BONUSES
                                    2 -> BonusSystems.POSTER_DISCOUNT
                                    3 -> BonusSystems.IIKO_CARD
                                    4 -> BonusSystems.PLAZIUS
                                    else -> BonusSystems.NONE
                                }
                            }

                            oneSignalId?.also {
                                // An empty id is treated like a missing one and leaves OneSignal
                                // uninitialised. Initialisation needs the view's context, and a
                                // null context falls into the NullPointerException handler.
                                val id = if (it.isNotEmpty()) it else null
                                id?.let {
                                    OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)
                                    OneSignal.initWithContext(mSplashLoading.context!!.applicationContext!!)
                                    OneSignal.setAppId(it)
                                }
                            }


                        }

                        settings.category.apply {
                            defaultProducts?.also {
                                mConstants.defaultProducts = it
                            }
                            categoriesOrder?.also {
                                mConstants.categoriesOrder = it
                            }
                            additionalProducts?.also {
                                mConstants.additionalProducts = it
                            }
                            hiddenProducts?.also {
                                mConstants.hiddenProducts = it
                            }
                            hiddenCategories?.also {
                                mConstants.hiddenCategories = it
                            }
                            mConstants.filterIngredientsList = filterIngredientsList
                            wrongIngredientslist?.also {
                                mConstants.wrongIngredientsList = it
                            }
                            categoriesDrawable?.also {
                                mConstants.categoriesDrawable = it
                            }
                        }

                        settings.appSettings.hideBonusesReceived?.also {
                            Constants.getInstance().hideBonusesReceived = it
                        }

                        // Builds the list of available cities and restores the saved city by name.
                        // Every city needs a name and a spot_id, otherwise the
                        // NullPointerException handler fires.
                        val citiesAvailables = ArrayList<CitiesAvailable>()
                        var hasCurrentUserCity = false
                        for (city in settings.city) {
                            citiesAvailables.add(CitiesAvailable(city?.name!!, city.orderAvailable, city.spot_id!!))

                            if (preferencesManager.userCityName == city.name) {
                                setUserCity(city)
                                hasCurrentUserCity = true
                            }
                        }


                        // If the saved city name is absent from the remote list, all stored
                        // preferences are cleared and the first remote city becomes the user's
                        // city.
                        if (!hasCurrentUserCity) {
                            preferencesManager.clearAll(mSplashLoading.activity!!)
                            setUserCity(settings.city[0]!!)
                        }

                        when {
                            // Every backend branch starts the same product load. The
                            // citiesAvailable list is published right after getProducts has been
                            // started.
                            mConstants.isIiko -> getProducts()
                            mConstants.isFirebase -> getProducts()
                            mConstants.isFrontPad -> getProducts()
                            else -> getProducts()
                        }
                        Constants.getInstance().citiesAvailable = citiesAvailables


                    } catch (e : NullPointerException){
                        AppLogger.e(e)
                        AppLogger.toCrashlytics("Some important app settings are null",e)
                        mSplashLoading.showErrorAlert()
                    }



                }) { throwable ->
                    AppLogger.e(throwable)
                    AppLogger.toCrashlytics("Error loading settings from firebase",throwable)
                    telegramLogger.forceLog("Error loading app settings $throwable")
                    mSplashLoading.showErrorAlert()
                })
    }

    /**
     * Copies the chosen city's settings into Constants and mConstants and saves its name. Required
     * fields use !!, so a missing name, showDeliveryInfo, spot_id, callMe flag or address aborts
     * the rest of the copy and shows the error alert. Earlier assignments are kept.
     */
    private fun setUserCity(city: City) {
        try {
            preferencesManager.userCityName = city.name!!
            Constants.getInstance().orderLimit = city.orderLimit
            Constants.getInstance().showDeliveryInfo = city.showDeliveryInfo!!
            city.cash?.also {
                Constants.getInstance().cash = it
            }
            city.cashOrCardForPickup?.also {
                Constants.getInstance().cashOrCardForPickup = it
            }
            city.street?.also {
                Constants.getInstance().street = it
            }
            city.home?.also {
                Constants.getInstance().home = it
            }
            Constants.getInstance().spotId = city.spot_id!!
            Constants.getInstance().callMeCheckBoxEnabled =city.isCallMeCheckBoxEnabled!!
            Constants.getInstance().addressLocation = city.addressLocation
            Constants.getInstance().firNotificationKey = city.firNotificationKey

            city.workingHours?.also {
                Constants.getInstance().workingHours = it
            }
            city.brandId?.also {
                mConstants.brandId = it
            }

            mConstants.currentCityId = city.spot_id!!
            city.checkStreet?.also {
                mConstants.checkStreet = it
            }
            mConstants.hideCardPaymentForCategoriesId = city.hideCardPaymentForCategoriesId
            mConstants.mapDeliveryZone = city.mapDeliveryZone
            mConstants.menuTypes = city.menuTypes
            mConstants.deliveryZones = city.deliveryZone

            mConstants.categoriesStock = city.categoriesStock

            Constants.getInstance().address = city.address!!

            // Each delivery terminal is copied into a DeliveryId list for Constants, while the raw
            // terminal list is stored separately in pointStoreList.
            val pointsStore = ArrayList<DeliveryId>()
            for (point in city.deliveryTerminals) {
                pointsStore.add(DeliveryId(point.id, point.address, point.active))
            }
            Constants.getInstance().pointsStore = pointsStore

            mConstants.pointStoreList = city.deliveryTerminals

            // Points are shown only when there is an active terminal and every active terminal has storages
            var showPointsOnProductsScreen = false
            // For example, terminals A (active, with storages) and B (inactive, no storages)
            // enable points. Adding an active terminal C without storages disables them. A
            // terminal whose active flag is null throws and leads to the error alert.
            val activeTerminal = mConstants.pointStoreList.firstOrNull { it.active!! }
            if (activeTerminal != null) {
                showPointsOnProductsScreen = mConstants.pointStoreList.none { it.active!! && it.storagesIds == null }
            }
            mConstants.showPointsOnProductsScreen = showPointsOnProductsScreen

            // With points enabled, the saved point is kept only if it is still active. Otherwise
            // the first active terminal with storages is chosen and saved, and its storages become
            // the current ones. Finding no terminal is reported through the error alert.
            if (mConstants.showPointsOnProductsScreen) {
                var currentTerminal: DeliveryTerminal? = null
                val activePointId = preferencesManager.getPointStoreId()
                if (activePointId != null) {
                    currentTerminal = mConstants.pointStoreList.firstOrNull { it.active!! && it.id == activePointId }
                }
                if (currentTerminal == null){
                    currentTerminal = mConstants.pointStoreList.firstOrNull {
                        it.active!! && it.storagesIds != null
                    }
                }
                mConstants.selectedTerminal = currentTerminal
                if (currentTerminal == null) {
                    throw NullPointerException()
                }

                mConstants.storagesIds = currentTerminal.storagesIds
                preferencesManager.setPointStoreId(currentTerminal.id)


            } else {
                // Without points, the city's own storages are used and the saved point id is
                // cleared.
                mConstants.selectedTerminal = null
                mConstants.storagesIds = city.storagesIds
                preferencesManager.setPointStoreId(null)
            }

        } catch (e : NullPointerException){
            AppLogger.e(e)
            AppLogger.toCrashlytics("Some important city settings are null",e)
            mSplashLoading.showErrorAlert()
        }
    }


    /**
     * Loads products, and awards data when enabled, then rebuilds the basket and shows the product
     * list. It returns at once if mDisposable already holds an entry under PRODUCT_OBSERVABLE_ID,
     * so repeated settings callbacks do not start parallel loads.
     */
    @SuppressLint("RxLeakedSubscription")
    private fun getProducts() {
        if (mDisposable.contains(PRODUCT_OBSERVABLE_ID)) {
            return
        }
        val phone = preferencesManager.userNumber
        // The three awards sources are only queried when awards are enabled and a phone number
        // exists. Each falls back to an empty object or list on error, so awards failures never
        // fail the product load.
        val awardsInfo = if (mConstants.awardsEnable && phone.isNotEmpty()) {
            awardsApi.getInfo().onErrorReturn { AwardsInfo() }
        } else {
            Single.just(AwardsInfo())
        }

        val userAwardsInfo = if (mConstants.awardsEnable && phone.isNotEmpty()) {
            awardsApi.getUserAwardsInfo(phone).onErrorReturn { UserAwardsInfo() }
        } else {
            Single.just(UserAwardsInfo())
        }

        val ordersInfo = if (mConstants.awardsEnable && phone.isNotEmpty()) {
            mDataRepository.getMyOrders(phone).onErrorReturn { mutableListOf() }
        } else {
            Single.just(emptyList<MyOrdersParentModel>())
        }

        // Waits for products and the three awards sources and passes on only the products. When
        // awards are available, it also recalculates the user's awards, uploads them and reports
        // newly earned medals. For example, an old balance of 3 and a new balance of 5 reports 2
        // medals. The two uploads are fire-and-forget subscriptions not held in mDisposable.
        val zip = Single.zip(getProductsSingle(), awardsInfo, userAwardsInfo, ordersInfo,
                Function4<List<Product>, AwardsInfo, UserAwardsInfo, List<MyOrdersParentModel>, List<Product>> { i1, i2, i3, i4 ->
                    if (i2.availableAwards.isNotEmpty() && mConstants.awardsEnable) {
                        val oldBalance = i3.balance
                        mConstants.awardsInfo = i2
                        mConstants.userAwardsInfo = AwardsUtil.calculateAwards(i2, i3, i4)
                        awardsApi
                                .setUserAwardsInfo(phone, mConstants.userAwardsInfo!!)
                                .subscribe()
                        val addedMedals = (mConstants.userAwardsInfo?.balance
                                ?: 0) - oldBalance
                        if (addedMedals > 0) {
                            awardsApi.addReceivedMedals(addedMedals).subscribe()
                        }
                    }
                    return@Function4 i1
                })
        // The e-mail lookup only runs when a phone number exists, and its value is not used. Its
        // failure, however, fails the whole load and shows the error alert.
        mDisposable.add(Single.just(phone.isNotEmpty())
                .subscribeOn(Schedulers.io())
                .flatMap { aBoolean ->
                    if (aBoolean) {
                        return@flatMap mIFirebasePanda.getEmail(phone)
                    } else return@flatMap Single.just("")
                }
                .flatMap { zip }
                .doOnSuccess { checkSelectedCategoryNotNull() }
                .observeOn(Schedulers.io())
                .doOnSuccess { checkInDatabase() }
                .doOnSuccess { list ->
                    val productsPrices = mConstants.awardsInfo?.productsPrices ?: return@doOnSuccess
                    for (product in list) {
                        val count = productsPrices[product.id] ?: continue
                        product.needAwardsCount = count
                    }
                }
                .toObservable()
                .flatMap { Observable.fromIterable(mDatabaseUseCase.productList) }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ids ->
                    if (!mConstants.city.orderAvailable) {
                        mSplashLoading.showOrderNotAvailableMsg()
                    }
                    mSplashLoading.showProductList()

                    // A product id left by a push notification opens that product once and is then
                    // cleared, so the next load does not reopen it.
                    PushNotificationUtil.productId?.also {
                        EventGetProduct.getProduct(it).also {
                            if (it != null)
                                mEventManager.onItemClick(it)
                        }
                        PushNotificationUtil.productId = null
                    }

                    // The push notification list is opened at most once per request, and only when
                    // the app enables push notifications.
                    if(PushNotificationUtil.openPushNotificationList && mConstants.app.enablePushNotifications){
                        PushNotificationUtil.openPushNotificationList = false
                        val intent = Intent(mSplashLoading.context,PushNotificationActivity::class.java)
                        mSplashLoading.startActivity(intent)
                    }


                }) { throwable ->
                    AppLogger.e(throwable)
                    AppLogger.toCrashlytics("Error loading products from server",throwable)
                    telegramLogger.forceLog(throwable.toString())
                    mSplashLoading.showErrorAlert()
                }, PRODUCT_OBSERVABLE_ID)
    }

    /**
     * Replaced by a new empty list on each getProductsSingle call. checkInDatabase searches it,
     * together with promotionsList, when restoring the basket.
     */
    var mProductList: ArrayList<Product> = ArrayList()

    open val mProductListSingleton : ProductListSingleton = KodeinX.kodein.instance()

    /**
     * Resets the singleton's lists, then streams every product through filters that sort products
     * into banners, defaults, promotions, the gift product and the visible catalogue. The modifier
     * and category lists built on the way are stored when the stream completes.
     */
    protected open fun getProductsSingle(): Single<List<Product>> {
        mProductList = ArrayList()
        mProductListSingleton.apply {
            banners.clear()
            defaultProducts.clear()
            defaultProductsZero.clear()
            sousProducts.clear()
            productList = ArrayMap()
            additionalProducts.clear()
            promotionsList = ArrayList()
        }

        val modifierList = ArrayList<Product>()
        val categoryList = ArrayList<Categories>()

        val menuTypeId = preferencesManager.getMenuTypeId()

        val menuTypes = mConstants.menuTypes
        val emptyMenuTypes = menuTypes.isNullOrEmpty()
        var menuType : MenuType? = null

        // The saved menu type id is looked up first, falling back to the first menu type. With no
        // menu types at all, emptyMenuTypes keeps every category later.
        if (!emptyMenuTypes) {
            menuType = mConstants.menuTypes?.firstOrNull { it.id != null && it.id == menuTypeId }
            if (menuType == null && mConstants.menuTypes?.isNotEmpty() == true) {
                menuType = mConstants.menuTypes!![0]
            }
        }

        val productsFromDb = mDataRepository.getProducts()
                .subscribeOn(Schedulers.io())
                .toList()
                .toObservable()
        // Average ratings are only fetched when loadRating is set, and a failure yields an empty
        // map. Each product whose id has a rating gets it attached before streaming.
        val reviewsObservable = if (mConstants.loadRating) reviewApi.getAverageReviews().onErrorReturn { mapOf() }.toObservable() else Observable.just<Map<String, AverageReview>>(mapOf())
        val finalProductsObservable = Observable.zip(productsFromDb, reviewsObservable,
                BiFunction<List<Product>, Map<String, AverageReview>, List<Product>> { products, reviews ->
                    for (product in products) {
                        reviews[product.id]?.also { product.averageReviews = it }
                    }
                    products
                })
        return finalProductsObservable
                .flatMap { mutableList -> Observable.fromIterable(mutableList) }
                .filter {
                    // When a banners category is set, its products go to banners and leave the
                    // stream whenever add reports true. All other products pass.
                    val categoryId = mConstants.bannersCategoryId
                    if (categoryId.isNullOrEmpty() || categoryId != it.categoryId) {
                        return@filter true
                    }
                    return@filter !mProductListSingleton.banners.add(it)
                }
                .doOnNext {
                    // Every product that is not a banner is recorded in allProducts, even hidden
                    // or invisible ones. Membership in the configured default lists is decided by
                    // product id.
                    mProductListSingleton.allProducts.add(it)
                    if (mConstants.defaultProducts.contains(it.id)) {
                        mProductListSingleton.defaultProducts.add(it)
                    }
                    if (mConstants.defaultProductsZero.contains(it.id)) {
                        mProductListSingleton.defaultProductsZero.add(it)
                    }
                }
                .doOnNext {
                    // Promotions are collected before the visibility filter, so invisible
                    // promotion products still appear in promotionsList and can restore basket
                    // items.
                    if (mConstants.promotionCategoryId.isNullOrEmpty()) {
                        return@doOnNext
                    }
                    if (it.categoryId == mConstants.promotionCategoryId) {
                        mProductListSingleton.promotionsList.add(it)
                    }
                }
                .filter { it.visible }
                .filter {
                    // A visible product matching giftProductId is stored as the gift product and
                    // kept out of the catalogue.
                    if (it.id == mConstants.giftProductId) {
                        mProductListSingleton.giftProduct = it
                    }
                    return@filter mConstants.giftProductId != it.id
                }
                .filter { !mConstants.hiddenCategories.contains(it.categoryId) }
                .filter { !mConstants.hiddenProducts.contains(it.id) }
                .doOnNext(ProductsConsumer(this, modifierList, categoryList))
                .doOnNext {
                    // Products on the stop list keep their place but get zero stock, which later
                    // caps their basket amount at 0.
                    if (mConstants.settings.category.stopList.contains(it.id)) {
                        it.storageLeftovers = 0.0
                    }
                }
                .toList()
                .doOnSuccess {
                    mProductListSingleton.modifireList = modifierList
                    mProductListSingleton.categoryList = categoryList
                    // Categories are limited to those of the chosen menu type unless no menu types
                    // exist. The result is then ordered by categoriesOrder. For example, the order
                    // b, a gives b order 0 and a order 1. Categories not listed keep their
                    // previous order value, and sortWith keeps equal orders in their existing
                    // sequence.
                    val categoriesFiltered = categoryList.filter { emptyMenuTypes || menuType?.categoriesIds?.contains(it.categoryId) ?: false }
                    val categoriesList = ArrayList(categoriesFiltered)
                    var order = 0
                    for (categoryId in mConstants.categoriesOrder) {
                        categoriesList.firstOrNull { it.categoryId == categoryId }?.apply {
                            this.order = order
                        }
                        order++
                    }
                    categoriesList.sortWith(Comparator { first, second -> compareValues(first.order, second.order) })
                    mProductListSingleton.categoriesList = categoriesList
                }
    }

    companion object {
        private const val CATEGORY_IN_STOCK = "1000"
        /**
         * Key used by getProducts both to register its subscription and to detect one already
         * present.
         */
        private const val PRODUCT_OBSERVABLE_ID = 1
    }

}
