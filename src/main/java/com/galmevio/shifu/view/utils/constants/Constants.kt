/*
 * Holds the app's configuration in one object. It combines build values that a subclass overrides,
 * mutable fields that other code assigns, and computed properties that recompute on every read.
 * The city-level properties look up the City in settings whose spot_id equals currentCityId. Many
 * of them fall back from the city value to the app-wide settings value, then to a fixed default.
 * Assigning settings or currentCityId therefore changes what later reads return, with no refresh
 * call. The companion reads the object from the Kodein container, so callers get whatever
 * Constants that container binds.
 */
package com.galmevio.shifu.view.utils.constants

import com.appunite.appunitevideoplayer.VideoStreamInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AddressLocation
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.CategoryDiscount
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryZone
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MenuType
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.extensions.TranslationExtensions.getTranslationOrNull
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.shifu.firebaseModel.CitiesAvailable
import com.galmevio.shifu.domain.model.shifu.firebaseModel.Settings
import com.github.salomonbrys.kodein.instance

/**
 * App-wide settings. The open vals are the build's own values (a flavor overrides them); the vars
 * are filled from the Firebase settings at start-up (SplashLoadingPresenter); the rest are read
 * from those settings, the current city or the server type.
 */
open class Constants {

    // Values the flavor gives
    open val serverType: ServerTypes = ServerTypes.FIREBASE
    open val domainAPI: String = ""
    open val iikoUserId: String = ""
    open val iikoPassword: String = ""
    open val phoneNumberCountryCode: String = ""
    open val phoneNumberMask: String = ""
    /**
     * Counts every character of the mask, separators included: a mask such as "## ###-##-##" gives
     * 12, and the empty default gives 0. Being a getter over the open mask, it follows a subclass
     * that overrides only the mask.
     */
    open val numberLength: Int get() = phoneNumberMask.length
    open val organizationPlazius: String = ""
    open val plaziusUserId: String = ""
    open val plaziusPassword: String = ""
    open val login: String = ""
    open val password: String = ""
    open val url: String = ""
    open val ucsUserName: String = ""
    open val ucsPassword: String = ""
    open val ucsToken: String = ""
    open val ucsProductGuid: String = ""
    open val ucsRestCode: String = ""
    open val dlvUcsSID: String = ""
    open val dlvUcsObjectId: Long = 0
    open val tokenAPI: String = ""
    open val analyticsId: String = ""
    open val priceDivider: Int = 1
    open val startWorkMinuteForMarket: Int = 0
    open val endWorkMinuteForMarket: Int = 0
    open val mapCoordinateStore: String = ""
    open val videoStreams: List<VideoStreamInfo> = emptyList()
    open val sousProducts: List<String> = emptyList()
    open val isMonoIcons: Boolean = false
    open val isPictureInSettings: Boolean = false
    open val removeProductsWithModifiers: Boolean = false
    open val currentOrder: Boolean = false
    /**
     * Declared as a function, so a subclass changes it by overriding the body; it stays false
     * otherwise.
     */
    open fun showCashNotCall() = false

    /**
     * These read serverType through its open getter, so a subclass that overrides the type changes
     * them too. isFirebase covers both Firebase types and isFastOperator both FastOperator
     * versions, so checks on these flags treat each pair alike.
     */
    val isIiko get() = serverType == ServerTypes.IIKO
    val isFirebase get() = serverType == ServerTypes.FIREBASE || serverType == ServerTypes.FIREBASE_PANDA
    val isFrontPad get() = serverType == ServerTypes.FRONTPAD
    val isFastOperator get() = serverType == ServerTypes.FAST_OPERATOR || serverType == ServerTypes.FAST_OPERATOR_V2

    // Filled from the Firebase settings
    var settings: Settings = Settings()
    var authentication = false
    val isAuthentication get() = authentication
    var discountOnOrder = 0.0
    /**
     * The JvmName gives Java callers isPushHistoryOn() instead of getPushHistoryOn(); the setter
     * keeps its usual name, setPushHistoryOn. The lines below do the same for their flags.
     */
    @get:JvmName("isPushHistoryOn") var pushHistoryOn = false
    @get:JvmName("isShowCallButton") var showCallButton = false
    @get:JvmName("isTerminalsForPickupEnabled") var terminalsForPickupEnabled = false
    @get:JvmName("isTerminalsForDeliveryEnabled") var terminalsForDeliveryEnabled = false
    @get:JvmName("isAdditionalAddressFieldsEnabled") var additionalAddressFieldsEnabled = false
    @get:JvmName("isShowIikoOrderStatus") var showIikoOrderStatus = false
    @get:JvmName("isStorageLeftovers") var storageLeftovers = false
    @get:JvmName("isCallMeCheckBoxEnabled") var callMeCheckBoxEnabled = false
    var telegramJobLink: String? = null
    var promotionCategoryId: String? = null
    var blockModifiers = false
    var orderForFutureDaysAllowed = 0
    var defaultLanguage: String? = null
    val defaultAppLanguage get() = defaultLanguage
    var offerAgreement = false
    var offerAgreementLink = ""
    var wantThisApp = false
    var errorAlertDescription: String? = null
    var giftProductId: String? = null
    var giftForNewUser = false
    var productScreenAnimUrl: String? = null
    var productScreenAnimEnable = false
    var staticBonusPercent = 0.0
    var showPlacedOrderDeliveryInfo = false
    var enableDiscountForCard = false
    var addPointToComment = false
    var loadRating = false
    var citySwitcher = false
    var canChangeBirthday = false
    var hideProfileImage = false
    var discounts: List<CategoryDiscount> = emptyList()
    var bonusWalletId: String? = null
    var blockCurrentDayOrder = false
    var branchLink: String? = null
    var numberOfSticks = false
    var numberTrainingSticks = false
    /**
     * This is the negation of numberOfSticks, so with that flag at its default of false it reports
     * true.
     */
    val isDontNeedSticks get() = !numberOfSticks
    val isTrainingSticks get() = numberTrainingSticks
    var allowBonusesForCardPayment = false
    var bannersCategoryId: String? = null
    var loyaltyConditionsLink: String? = null
    var awardsEnable = false
    var cashForDelivery = false
    var customBonuses = false
    var bonusesOrPickupDiscount = false
    var priceRounding = 0
    var bonusRounding = 0
    var sumRounding = 0
    var rateAppFrequency = 0
    var orderReviewScreenType = 1
    var authenticationSkipButtonEnable = false
    var bonusSystem = BonusSystems.NONE
    /**
     * Every bonus system except NONE and POSTER_DISCOUNT counts as bonuses, and POSTER_DISCOUNT
     * alone makes isDiscounts true. So isBonuses and isDiscounts are never both true, and both are
     * false for NONE.
     */
    val isBonuses get() = bonusSystem != BonusSystems.NONE && bonusSystem != BonusSystems.POSTER_DISCOUNT
    val isDiscounts get() = bonusSystem == BonusSystems.POSTER_DISCOUNT
    val isIikoCard get() = bonusSystem == BonusSystems.IIKO_CARD
    val isPlazius get() = bonusSystem == BonusSystems.PLAZIUS
    var defaultProducts: List<String?> = emptyList()
    var categoriesOrder: List<String?> = emptyList()
    var additionalProducts: List<String?> = emptyList()
    var hiddenProducts: List<String?> = emptyList()
    var hiddenCategories: List<String?> = emptyList()
    var filterIngredientsList: List<String?> = emptyList()
    var wrongIngredientsList: List<String?> = emptyList()
    /**
     * Typed as a mutable HashMap, and categoriesDrawableOf returns this same map. Entries a caller
     * adds or removes through it change this shared state.
     */
    var categoriesDrawable: HashMap<String, String?> = HashMap()
    var hideBonusesReceived = false
    var citiesAvailable: List<CitiesAvailable> = emptyList()
    var descriptionProducts: Map<String, String> = emptyMap()
    val productDescription get() = descriptionProducts
    var androidUpdateURL: String? = null

    // Filled from the user's city
    var currentCityId = ""
    var spotId = ""
    /**
     * Only widens spotId to a nullable type; since spotId itself is a non-null String, this getter
     * never returns null.
     */
    val currentSpotId: String? get() = spotId
    var address = ""
    var orderLimit = 0.0
    var showDeliveryInfo = false
    var cash = false
    var cashOrCardForPickup = false
    var street = ""
    var home = ""
    var addressLocation = ArrayList<AddressLocation>()
    var firNotificationKey: String? = null
    var workingHours = ArrayList<WorkingHours>()
    var brandId = ""
    var checkStreet = false
    var hideCardPaymentForCategoriesId: List<String>? = null
    var mapDeliveryZone: String? = null
    var menuTypes: List<MenuType>? = null
    var deliveryZones: List<DeliveryZone>? = null
    var categoriesStock: List<String>? = null
    var pointsStore = ArrayList<DeliveryId>()
    var pointStoreList: List<DeliveryTerminal> = emptyList()
    var showPointsOnProductsScreen = false
    var selectedTerminal: DeliveryTerminal? = null
    var storagesIds: List<String>? = null

    // State kept while the app runs
    var awardsInfo: AwardsInfo? = null
    var userAwardsInfo: UserAwardsInfo? = null
    /**
     * Gives 0 while userAwardsInfo is unset or carries no balance, so callers need no null check.
     */
    val awardsBalance get() = userAwardsInfo?.balance ?: 0
    var firstOrderGift: Gift? = null
    var promoCodeGift: Gift? = null
    var needShowGift = true
    var isPointShowed = false
    var sort = 3

    // Read from the settings and the current city
    val app: AppSettings get() = settings.appSettings
    /**
     * Searched on every read: returns the first City in settings whose spot_id matches
     * currentCityId. When none matches, it returns a fresh City(), so the getters below never see
     * null but read that default object's fields. Each miss builds a new object.
     */
    val city: City get() = settings.city.firstOrNull { it.spot_id == currentCityId } ?: City()
    val defaultProductsZero get() = settings.category.defaultProductsZero
    val hiddenModifierGroups get() = settings.category.hiddenModifierGroups
    val domain get() = app.domain
    val token get() = app.token
    val customCategory get() = app.customCategory
    /**
     * The settings fields here may be null; the elvis turns an unset switch into off.
     */
    val isSearch get() = app.search ?: false
    val isFilter get() = app.filter ?: false
    val isFilterIngredients get() = app.filterIngredients ?: false
    val isWishList get() = app.wishList ?: false
    val isPromotion get() = app.promotion ?: false
    val isDelivery get() = app.delivery ?: false
    val isPickup get() = app.pickup ?: false
    val isOrderAutoTime get() = app.orderAutoTime ?: false
    val isOrderPostpone get() = app.orderPostpone ?: false
    val isBonusForNewUser get() = app.bonusForNewUser ?: false
    val isSaveAddresses get() = app.isSaveAddresses ?: false
    val isSaveStatisticToGAI get() = app.saveStatisticToGAI ?: false
    val isHowToWorkAppEnable get() = app.isHowToWorkAppEnable ?: false
    val isSendOrdersToMail get() = app.sendOrdersToMail ?: false
    val isSendTelegramMessage get() = app.sendTelegramMessage ?: false
    val isOrderBelowLimitAvailableToOrderWithPhone get() = app.orderBelowLimitAvailableToOrderWithPhone ?: false
    val hideBonusesFromSettingsFragment get() = app.bonusesHidden ?: false
    val closedSpotAlertDescription get() = app.closedSpotAlertDescription
    val freeDeliveryItemId get() = app.freeDeliveryItemId
    /**
     * The translation lookup may yield null, so this description is nullable.
     */
    val deliveryDiscountDescription get() = app.deliveryDiscountDescription.getTranslationOrNull()
    val pickupDiscountDescription get() = app.pickupDiscountDescription.getTranslationOrNull()
    val sumDeliveryCash get() = app.sumDeliveryCash ?: 0
    val reviewNotifPostpone get() = app.reviewNotifPostpone ?: 0
    val useAddressAutocomplete get() = app.useAddressAutocomplete
    val userBonusesRemoveAllOnCheck get() = app.userBonusesRemoveAllOnCheck
    val productNameIncludeWeight get() = app.productNameIncludeWeight
    val showHiddenGroupModifiers get() = app.showHiddenGroupModifiers
    val posterAddressToOrder get() = app.posterAddressToOrder
    fun showMenuTerminalPickerOnStart() = app.showMenuTerminalPickerOnStart
    val loyaltyLevels get() = app.loyaltyLevels ?: false
    val newClientGroupId get() = app.newClientGroupId
    val paymentTypesIds get() = app.paymentTypesIds
    val emailFieldEnable get() = app.emailFieldEnable
    val birthdayFieldEnable get() = app.birthdayField.active
    val birthdayFieldRequired get() = app.birthdayField.required
    val surnameFieldEnable get() = app.surnameField.active
    val surnameFieldRequired get() = app.surnameField.required
    val isCard get() = city.card
    /**
     * Takes the city's value first, then the app's, then false; only null falls through. For
     * example, city null and app true gives true, but city false and app true gives false.
     */
    val isCardTerminalCourier get() = city.cardTerminalCourier ?: app.cardTerminalCourier ?: false
    val delivery get() = city.delivery
    val deliveryFreeLimit get() = city.deliveryFreeLimit
    val deliveryItemId get() = city.deliveryItemId ?: app.deliveryItemId
    /**
     * Same order for the discounts: city null and app 5.0 gives 5.0; both null gives 0.0.
     */
    val deliveryDiscount get() = city.deliveryDiscount ?: app.deliveryDiscount ?: 0.0
    val pickupDiscount get() = city.pickupDiscount ?: app.pickupDiscount ?: 0.0
    val orderTimeIntervalDelivery get() = city.orderTimeIntervalDelivery ?: app.orderTimeIntervalDelivery ?: 0
    val orderTimeIntervalPickup get() = city.orderTimeIntervalPickup ?: app.orderTimeIntervalPickup ?: 0
    /**
     * No default follows the app value, so when the city has no organization id the result is
     * whatever the app settings hold.
     */
    val organizationIiko get() = city.organizationId ?: app.organizationId
    val googlePayButtonEnable get() = city.googlePayButtonEnable
    val showMasterClasses get() = city.showMasterClasses ?: false
    val bonusForAppInstall get() = city.bonusForAppInstall
    val telegramSettings get() = city.telegramSettings
    val masterClasses get() = city.masterClasses ?: emptyList()
    val sendOrderEmail get() = city.sendOrderEmail ?: ""
    val phone get() = city.phone
    val email get() = city.email
    val facebook get() = city.facebook
    val instagram get() = city.instagram
    val telegram get() = city.telegram
    val viber get() = city.viber
    val vkontakte get() = city.vkontakte
    val socialLinkList get() = city.socialLinkList

    // Getter calls that Kotlin callers make
    @JvmName("domainAPIOf") fun getDomainAPI() = domainAPI
    @JvmName("defaultLanguageOf") fun getDefaultLanguage() = defaultLanguage
    @JvmName("categoriesDrawableOf") fun getCategoriesDrawable() = categoriesDrawable
    @JvmName("currentSpotIdOf") fun getCurrentSpotId() = currentSpotId
    @JvmName("citiesAvailableOf") fun getCitiesAvailable() = citiesAvailable
    @JvmName("blockModifiersOf") fun getBlockModifiers() = blockModifiers

    companion object {
        val PHONE_NUMBER_ARG = "phone"
        val PRODUCT_ID = "product_id"

        /** The instance bound in the Kodein container, so both access forms share its state. */
        val instance: Constants get() = KodeinX.kodein.instance()
        /**
         * Renamed to instanceOf because the instance property's getter already takes getInstance
         * on the JVM; both return the container's Constants.
         */
        @JvmName("instanceOf") fun getInstance() = instance

        /**
         * Reads defaultLanguage from the container's instance, so it is null until that field is
         * assigned.
         */
        fun getLanguageForPresenter() = instance.defaultLanguage
    }
}
