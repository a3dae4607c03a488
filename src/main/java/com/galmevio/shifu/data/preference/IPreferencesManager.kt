/*
 * Declares the contract for stored app settings and user session state: authentication and
 * first-run flags, push-notification toggles, user identity and contact fields, store contact
 * details, design colors, city and system connection values, bonus and card settings, order
 * counters and app-rating state. Most entries are mutable properties. Menu type and point store id
 * use explicit getter and setter pairs instead, and several remove methods clear single user
 * entries. Because clearAll takes a FragmentActivity, a caller needs an activity to use it.
 */
package com.galmevio.shifu.data.preference

import androidx.fragment.app.FragmentActivity

import com.galmevio.shifu.domain.model.shifu.User

interface IPreferencesManager {
    //authentication user
    var isAuthentication: Boolean
    var isFirstInit: Boolean
    var pushNotificationStocks: Boolean
    var pushNotificationNews: Boolean
    var pushNotificationNewFunctional: Boolean
    var isFirstOrderCreated : Boolean
    var userId: Int
    var predictionId: Int
    var orderLimit: Int
    var predictionLastDate: Int
    var lastActiveDate: Long
    var userNumber: String
    var userEmail: String
    var userName: String
    var userIdIiko: String
    var userCityName: String
    var userDBO: String
    var settingsOrderList: String

    //user and registration Plazius
    var tokenPlazius: String

    var aboutUsPhone: String
    var aboutUsAddress: String
    var aboutUsEmail: String
    var seqNumber: Int

    //Design
    var designMainColor: String
    var designAuxiliaryColor: String

    //InstanceId
    val instanceId: String

    //User model
    var user: User

    //Rate app after order
    val isRate: Boolean
    var rateAppOrdersCount: Int
    var settingsWishList: String
    var settingsSearch: String
    var settingFilter: String
    var settingCard: String

    //Бонусная система
    @Deprecated("Use discount percent", ReplaceWith("discountPercent"))
    var bonusUser: String
    var bonusForNewUser: Boolean
    var discountPercent: Double

    //Город
    var city: String
    var systemDomen: String
    var systemToken: String
    var systemSystem: String

    //IIKO
    var tokenIiko: String

    var cardNumber: String
    var isCardPayment: Boolean

    //city e-app
    var cityEapp: String
    /**
     * Unlike the property-based entries, this pair accepts and returns null, so an unset menu type
     * can be both stored and reported.
     */
    fun getMenuTypeId(): String?
    fun setMenuTypeId(typeId: String?)
    fun setTextTitleFirebaseAlert(text: String)
    fun clearAll(activity: FragmentActivity)
    var textDescriptionFirebaseAlert: String
    fun getPointStoreId(): String?
    fun setPointStoreId(storeId: String?)
    /**
     * This count is read-only here, and the interface changes it only through setCountOrders and
     * setCountOrdersZero.
     */
    val countOrders: Int
    var totalPayedSum: Double
    fun setRate()

    var telegramLogFromInstance: String?
    fun setCountOrders()
    fun setCountOrdersZero()
    fun removeUserId()
    fun removeUserTokenIiko()
    fun removeUserIdIiko()
    fun removeUserNumberIiko()
}
