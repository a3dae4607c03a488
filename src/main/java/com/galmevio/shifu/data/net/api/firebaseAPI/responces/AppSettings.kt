/*
 * Holds app-wide settings as one mutable object that Gson fills by reflection from a JSON
 * document, one property per key. Keys come from @SerializedName where present and from the
 * property name otherwise. A @SerializedName alternate lets a second spelling of the same key be
 * read, while the main value is the name written out. Each property starts at its initializer, so
 * a key missing from the JSON keeps that initializer: null for the nullable properties, the stated
 * default for the rest. The nested RequiredAddressFields, PaymentTypesIds and FieldState values
 * are filled the same way.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The implicit no-argument constructor lets Gson run every initializer below before it sets the
 * fields found in the JSON.
 */
class AppSettings {
    // Properties named "is..." keep a "getIs..." JVM getter where the public API expects it
    @Expose
    @SerializedName("isTerminalsForPickupEnabled")
    @get:JvmName("getIsTerminalsForPickupEnabled")
    var isTerminalsForPickupEnabled: Boolean? = null

    /**
     * Reads either "oneSignalId" or "OneSignalId"; if both appear in one object, the one met last
     * wins, and serializing writes only "oneSignalId".
     */
    @SerializedName(alternate = ["OneSignalId"], value = "oneSignalId")
    var oneSignalId: String? = null

    /**
     * Accepts the key "domen" as well as "domain"; when neither is present the empty string stays.
     */
    @SerializedName(alternate = ["domen"], value = "domain")
    var domain: String = ""

    /**
     * No annotation on these two, so the JSON key is the property name itself, and an absent key
     * leaves the empty string.
     */
    var token: String = ""
    var customCategory: String = ""

    @Expose
    @SerializedName("countryValue")
    var countryValue: String? = null

    @Expose
    @SerializedName("search")
    var search: Boolean? = null

    @Expose
    @SerializedName("openAppAlert")
    var openAppAlert: Boolean? = null

    var loyaltyConditionsLink: String? = null

    /**
     * Starts as a fresh RequiredAddressFields, so readers get an object even when the JSON has no
     * such key.
     */
    var requiredAddressFields: RequiredAddressFields = RequiredAddressFields()

    @Expose
    @SerializedName("filter")
    var filter: Boolean? = null

    @Expose
    @SerializedName("pickupDiscount")
    var pickupDiscount: Double? = null

    var productScreenAnimEnable: Boolean? = null
    var productScreenAnimUrl: String? = null

    @Expose
    @SerializedName("delivery")
    var delivery: Boolean? = null
    var staticBonusPercent: Double? = null

    @Expose
    @SerializedName("errorAlertDescription")
    var errorAlertDescription: String? = null

    @Expose
    @SerializedName("bonusForNewUser")
    var bonusForNewUser: Boolean? = null

    @Expose
    @SerializedName("bonusProcent")
    var bonusProcent: Double? = null

    @Expose
    @SerializedName("saveStatisticToGAI")
    var saveStatisticToGAI: Boolean? = null

    var blockCurrentDayOrder: Boolean? = null

    @Expose
    @SerializedName("isShareApp")
    @get:JvmName("getIsShareApp")
    var isShareApp: Boolean? = null

    @Expose
    @SerializedName("telegramJobLink")
    var telegramJobLink: String? = null

    @Expose
    @SerializedName("filterIngredients")
    var filterIngredients: Boolean? = null

    @Expose
    @SerializedName("defaultLanguage")
    var defaultLanguage: String? = null

    /**
     * Like requiredAddressFields, this is never null after construction unless the JSON supplies
     * an object for it.
     */
    var paymentTypesIds: PaymentTypesIds = PaymentTypesIds()

    /**
     * Read from the key "enableProhibitedToSale", not from the property name; it stays true unless
     * the JSON sets it.
     */
    @SerializedName("enableProhibitedToSale")
    var iikoProhibitedToSaleEnable: Boolean = true
    var deliveryDiscount: Double? = null
    var enablePushNotifications: Boolean = false

    @Expose
    @SerializedName("pickupDiscountID")
    var pickupDiscountId: String? = null

    @Expose
    @SerializedName("freeDeliveryItemId")
    var freeDeliveryItemId: String? = null

    var deliveryDiscountId: String? = null
    var bonusesSystem: Int? = null

    @Expose
    @SerializedName("pickup")
    var pickup: Boolean? = null

    @Expose
    @SerializedName("promotionsProductCategoryId")
    var promotionsProductCategoryId: String? = null

    @Expose
    @SerializedName("sendOrdersToMail")
    var sendOrdersToMail: Boolean? = null

    @Expose
    @SerializedName("showIikoOrderStatus")
    var showIikoOrderStatus: Boolean? = null

    @Expose
    @SerializedName("promotion")
    var promotion: Boolean? = null

    @Expose
    @SerializedName("orderAutoTime")
    var orderAutoTime: Boolean? = null
    /**
     * numberOfSticks is typed Boolean?, so it holds a flag rather than a count, and so does
     * numberTrainingSticks further down.
     */
    var loadRating: Boolean? = null
    var numberOfSticks: Boolean? = null
    var showNearestOrderTime: Boolean = true

    @get:JvmName("getIsSticksRequired")
    var isSticksRequired: Boolean = false

    @Expose
    @SerializedName("offerAgreement")
    var offerAgreement: Boolean? = null

    @Expose
    @SerializedName("offerAgreementLink")
    var offerAgreementLink: String? = null

    @get:JvmName("getIsTerminalsForDeliveryEnabled")
    var isTerminalsForDeliveryEnabled: Boolean = false

    @Expose
    @SerializedName("tipsByBonusEnabled")
    var tipsByBonusEnabled: Boolean? = null
    var productIdForSticks: String? = null
    var loyaltyLevels: Boolean? = null

    @Expose
    @SerializedName("isHowToWorkAppEnable")
    @get:JvmName("getIsHowToWorkAppEnable")
    var isHowToWorkAppEnable: Boolean? = null

    var giftProductId: String? = null
    var branchLink: String? = null
    /**
     * Both start at 1 rather than at the Int zero, so a missing key yields 1.
     */
    var orderReviewScreenType: Int = 1
    var loyaltyType: Int = 1

    /**
     * The non-null Booleans in this stretch carry fixed defaults, some true and some false, so a
     * missing key does not always mean false.
     */
    var defaultIikoSelfServiceDuration: Boolean = false
    var organizationId: String = ""
    var emailFieldEnable: Boolean = true
    var allowBonusesForPickup: Boolean = true

    @Expose
    @SerializedName("allowBonusesForDelivery")
    var allowBonusesForDelivery: Boolean? = null

    @Expose
    @SerializedName("deliveryItemId")
    var deliveryItemId: String? = null
    /**
     * Defaults to 1.0 when absent.
     */
    var debugPayCardSum: Double = 1.0
    var productNameIncludeWeight: Boolean = true
    var validateStreet: Boolean = true
    var qrCodeEnable: Boolean = false
    var bannersCategoryId: String? = null
    var sendOrderBeforeApproving: Boolean = false
    var useCardPr: Boolean = false

    @Expose
    @SerializedName("callMePromotionDiscount")
    var callMePromotionDiscount: String? = null

    /**
     * The property is isCallMeCheckBoxEnabled but the key is "callMeCheckBoxEnabled"; without a
     * JvmName, Kotlin names the getter isCallMeCheckBoxEnabled, and the same holds for
     * isPushHistoryOn and isShowCallButton.
     */
    @Expose
    @SerializedName("callMeCheckBoxEnabled")
    var isCallMeCheckBoxEnabled: Boolean? = null

    @Expose
    @SerializedName("newClientGroupId")
    var newClientGroupId: String? = null

    @Expose
    @SerializedName("cardTerminalCourier")
    var cardTerminalCourier: Boolean? = null
    var enableInfoCheckbox: Boolean = false

    @Expose
    @SerializedName("wantSameApp")
    var wantSameApp: Boolean? = null
    var iikoDeliveryDurationInMinutes: Boolean = false

    @Expose
    @SerializedName("blockModifiers")
    var blockModifiers: Boolean? = null
    var blockModifiersForWeightProducts: Boolean = false
    var useAddressAutocomplete: Boolean = false

    @get:JvmName("getIsGiftForNewUserEnabled")
    var isGiftForNewUserEnabled: Boolean? = null

    @Expose
    @SerializedName("pushHistoryOn")
    var isPushHistoryOn: Boolean? = null

    @Expose
    @SerializedName("closedSpotAlertDescription")
    var closedSpotAlertDescription: String? = null
    /**
     * sumRounding, bonusRounding and priceRounding are non-null Ints that fall back to 0 when
     * their keys are missing.
     */
    var sumRounding: Int = 0

    @Expose
    @SerializedName("orderTimeIntervalDelivery")
    var orderTimeIntervalDelivery: Int? = null
    var priceAsInt: Boolean = false
    var awardsEnable: Boolean? = null

    @Expose
    @SerializedName("callMePromotionId")
    var callMePromotionId: String? = null
    var prediction: Boolean = false
    var hideProfileImage: Boolean? = null

    @Expose
    @SerializedName("isCityAlertEnable")
    @get:JvmName("getIsCityAlertEnable")
    var isCityAlertEnable: Boolean? = null
    var useServerForSendOrders: Boolean = false
    var rateAppFrequency: Int = 0

    @Expose
    @SerializedName("callMePromotionAlertEnabled")
    var callMePromotionAlertEnabled: Boolean? = null
    var bonusRounding: Int = 0

    @Expose
    @SerializedName("orderTimeIntervalPickup")
    var orderTimeIntervalPickup: Int? = null
    var customBonuses: Boolean? = null
    var priceRounding: Int = 0
    var showPlacedOrderDeliveryInfo: Boolean? = null
    var bonusWalletId: String? = null
    var deliveryPriceWithBonuses: Boolean = false
    var bonusesLevelsEnable: Boolean = false

    @Expose
    @SerializedName("isPushSettings")
    @get:JvmName("getIsPushSettings")
    var isPushSettings: Boolean? = null

    @Expose
    @SerializedName("isProductFeedbackPushEnabled")
    @get:JvmName("getIsProductFeedbackPushEnabled")
    var isProductFeedbackPushEnabled: Boolean? = null

    @Expose
    @SerializedName("showCallButton")
    var isShowCallButton: Boolean? = null

    @Expose
    @SerializedName("isSaveAddresses")
    @get:JvmName("getIsSaveAddresses")
    var isSaveAddresses: Boolean? = null

    @Expose
    @SerializedName("isAdditionalAddressFieldsEnabled")
    @get:JvmName("getIsAdditionalAddressFieldsEnabled")
    var isAdditionalAddressFieldsEnabled: Boolean? = null

    /**
     * The main key "defaultFoSelfServiceDuration" has a lowercase o and so differs from the
     * property name, while the property-name spelling is read as the alternate.
     */
    @SerializedName(alternate = ["defaultFOSelfServiceDuration"], value = "defaultFoSelfServiceDuration")
    var defaultFOSelfServiceDuration: Boolean = false
    var showNotChangeableProductAmount: Boolean = false
    /**
     * Has no explicit type: Kotlin infers Boolean from the false initializer, and the key is
     * "cacheServerData".
     */
    var cacheServerData = false
    var numberTrainingSticks: Boolean? = null
    var productIdForTrainingSticks: String? = null

    /**
     * Nullable numbers such as this one stay null when absent, which keeps a missing key apart
     * from an explicit 0.
     */
    @Expose
    @SerializedName("orderForFutureDaysAllowed")
    var orderForFutureDaysAllowed: Int? = null
    var storageLeftovers: Boolean = false

    @Expose
    @SerializedName("sumDeliveryCash")
    var sumDeliveryCash: Int? = null

    /**
     * Each map is filled from a JSON object whose values are all strings, and each stays null when
     * its key is missing, so readers need a null check.
     */
    var deliveryDiscountDescription: HashMap<String, String>? = null
    var pickupDiscountDescription: HashMap<String, String>? = null

    var userBonusesRemoveAllOnCheck: Boolean = false

    @Expose
    @SerializedName("reviewNotifPostpone")
    var reviewNotifPostpone: Int? = null

    @Expose
    @SerializedName("basketReminderPushPostpone")
    var basketReminderPushPostpone: Int? = null

    @Expose
    @SerializedName("orderList")
    var orderList: Boolean? = null

    @Expose
    @SerializedName("orderPostpone")
    var orderPostpone: Boolean? = null

    @Expose
    @SerializedName("orderBelowLimitAvailableToOrderWithPhone")
    var orderBelowLimitAvailableToOrderWithPhone: Boolean? = null

    var reservationTable: Boolean = false
    var reservationTableInfo: Boolean = false
    var fastOperatorOrderPayStateZero: Boolean = false
    var posterOrderPayStateZero: Boolean = false
    var posterAddressToOrder: Boolean = false
    var showMenuTerminalPickerOnStart: Boolean = false
    var terminalAsNullToIiko: Boolean = false
    var forbidOrderSentToStreetOutOfDelivery: Boolean = false
    var clearTimePickerDuringPointSwitching: Boolean = false

    @Expose
    @SerializedName("bonusesHidden")
    var bonusesHidden: Boolean? = null

    @Expose
    @SerializedName("hideBonusesReceived")
    var hideBonusesReceived: Boolean? = null
    /**
     * Filled from a JSON array of CategoryDiscount objects; it stays null, not empty, when the key
     * is absent.
     */
    var discounts: List<CategoryDiscount>? = null

    @Expose
    @SerializedName("bonusesAvailableToPay")
    var bonusesAvailableToPay: Double? = null

    var bonusesOrPickupDiscount: Boolean? = null

    @Expose
    @SerializedName("sendTelegramMessage")
    var sendTelegramMessage: Boolean? = null
    var cashForDelivery: Boolean? = null
    var citySwitcher: Boolean? = null
    var canChangeBirthday: Boolean? = null
    var addPointToComment: Boolean? = null
    var authenticationSkipButtonEnable: Boolean? = null
    var allowBonusesForCardPayment: Boolean? = null
    var enableDiscountForCard: Boolean? = null
    var sendOrderReviewInTelegram: Boolean = false

    @Expose
    @SerializedName("wishList")
    var wishList: Boolean? = null
    var debugGooglePayButtonEnable: Boolean = false
    var showHiddenGroupModifiers: Boolean = false
    var autoDeliveryZonePrice: Boolean = false

    /**
     * FieldState takes active and then required, so the birthday field starts active and optional
     * and the surname field starts inactive and optional.
     */
    var birthdayField: FieldState = FieldState(true, false)
    var surnameField: FieldState = FieldState(false, false)

    /**
     * As a data class it compares by value, so two FieldState instances with the same two flags
     * are equal, and copy() can change one flag while keeping the other.
     */
    data class FieldState(val active: Boolean, val required: Boolean)
}
