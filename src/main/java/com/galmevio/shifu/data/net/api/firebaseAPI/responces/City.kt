/*
 * Holds a city's configuration as a flat, mutable bean that Gson and the Firebase Realtime
 * Database mapper fill by reflection. Every property has an initializer, so keys absent from the
 * source keep it: nullable fields stay null, numbers 0, flags false except orderAvailable,
 * collections empty. Each @SerializedName string is the Gson key and must match the stored key
 * exactly, even where it differs from the property name. Keep the public no-argument constructor,
 * since both mappers create instances through it.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class City {

    @SerializedName("Category")
    var category: Category? = null
    @SerializedName("accessToDelivery")
    @Expose
    var accessToDelivery: Boolean? = null
    @SerializedName("accessToPickup")
    @Expose
    var accessToPickup: Boolean? = null
    @SerializedName("address")
    @Expose
    var address: String? = null
    var androidMarketingSource: String? = null
    @SerializedName("brandId")
    @Expose
    var brandId: String? = null
    var card: Boolean = false
    var cardPaymentAtPickupPoint: Boolean = false
    var cardPaymentSystem: CardPaymentSystem? = null
    var cardTerminalCourier: Boolean? = null
    @SerializedName("cash")
    @Expose
    var cash: Boolean? = null
    @SerializedName("cashOrCardForPickup")
    @Expose
    var cashOrCardForPickup: Boolean? = null
    var categoriesStock: List<String>? = null
    var checkStreet: Boolean? = null
    var customCategory: String? = null
    /**
     * Delivery amounts read as 0.0 when the key is missing; DeliveryZone carries the same delivery
     * fields for each zone.
     */
    var delivery: Double = 0.toDouble()
    var deliveryConditions: String? = null
    var deliveryDiscount: Double? = null
    var deliveryDiscountId: String? = null
    var deliveryFreeLimit: Double = 0.toDouble()
    var deliveryInfoText: String? = null
    var deliveryItemId: String? = null
    var deliveryLimit: Double = 0.toDouble()
    var deliveryZone: List<DeliveryZone>? = null
    var deliveryZoneAutoSelectEnable: Boolean = false
    @SerializedName("email")
    @Expose
    var email: String? = null
    @SerializedName("externalId")
    @Expose
    var externalId: String? = null
    @SerializedName("facebook")
    @Expose
    var facebook: String? = null
    @SerializedName("firNotificationKey")
    @Expose
    var firNotificationKey: String? = null
    var googlePayButtonEnable: Boolean = false
    var hideCardPaymentForCategoriesId: List<String>? = null
    @SerializedName("home")
    @Expose
    var home: String? = null
    @SerializedName("instagram")
    @Expose
    var instagram: String? = null
    @PropertyName("isCallMeCheckBoxEnabled")
    @SerializedName("isCallMeCheckBoxEnabled")
    @Expose
    @get:JvmName("getIsCallMeCheckBoxEnabled")
    var isCallMeCheckBoxEnabled: Boolean? = null
    var mapDeliveryZone: String? = null
    @SerializedName("mapImage")
    @Expose
    var mapImage: String? = null
    var masterClasses: List<String>? = null
    @SerializedName("menuTypes")
    @Expose
    var menuTypes: List<MenuType>? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    var nearestDeliveryPoint: Boolean? = null
    var orderLimit: Double = 0.toDouble()
    var orderTimeIntervalDelivery: Int? = null
    var orderTimeIntervalPickup: Int? = null
    var organizationId: String? = null
    var pickupDiscount: Double? = null
    @SerializedName("pickupDiscountID")
    @Expose
    var pickupDiscountId: String? = null
    @SerializedName("sendOrderEmail")
    @Expose
    var sendOrderEmail: String? = null
    @SerializedName("showDeliveryInfo")
    @Expose
    var showDeliveryInfo: Boolean? = null
    var showMasterClasses: Boolean? = null
    @SerializedName("spot_id")
    @Expose
    var spot_id: String? = null
    @SerializedName("spot_name")
    @Expose
    var spot_name: String? = null
    var storagesIds: List<String>? = null
    @SerializedName("street")
    @Expose
    var street: String? = null
    var systemDiscounts: List<SystemDiscount>? = null
    @SerializedName("telegram")
    @Expose
    var telegram: String? = null
    @SerializedName("telegramSettings")
    @Expose
    var telegramSettings: TelegramSettings? = null
    var viber: String? = null
    @SerializedName("vkontakte")
    @Expose
    var vkontakte: String? = null

    @SerializedName("workingHours")
    @Expose
    var workingHours: ArrayList<WorkingHours>? = null
    var zoom: Float = 0.toFloat()

    @SerializedName("addressLocation")
    @Expose
    var addressLocation = ArrayList<AddressLocation>()

    @SerializedName("deliveryTerminals")
    @Expose
    var deliveryTerminals: List<DeliveryTerminal> = emptyList()

    @SerializedName("id")
    @Expose
    var id: List<String> = emptyList()

    /**
     * Defaults to true, so data lacking this key reads as order-available.
     */
    var orderAvailable: Boolean = true
    @SerializedName("phone")
    @Expose
    var phone: List<String> = emptyList()

    @SerializedName("promocodes")
    var promoCodes: Map<String, Gift> = emptyMap()

    /**
     * A fresh Gift instance, so this is non-null even when nothing is stored.
     */
    var saleFirstOrder: Gift = Gift()

    /**
     * The stored key is spelled noDiscountForCategorieIds; changing it to match the property would
     * stop Gson from filling this list.
     */
    @SerializedName("noDiscountForCategorieIds")
    var noDiscountForCategoriesIds: List<String> = emptyList()

    var noDiscountForProductIds: List<String> = emptyList()

    var noBonusesForCategoriesId: List<String> = emptyList()

    var noBonusesForProductsId: List<String> = emptyList()

    var blockBonusesPaymentForProductsId: List<String> = emptyList()

    var hideBonusPaymentForCategoriesId: List<String> = emptyList()

    var pushNotifications: Map<String, List<String>> = emptyMap()

    @SerializedName("socialLinks")
    @Expose
    var socialLinkList: List<SocialLink> = emptyList()

    var bonusForAppInstall: Double = 0.toDouble()
}
