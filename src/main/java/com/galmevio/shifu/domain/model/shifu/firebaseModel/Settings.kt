/*
 * Holds app-wide switches and nested settings that are mapped from Firebase and Gson, with unknown
 * database keys ignored. Each field keeps its default until mapping overwrites it: most are null
 * or false, cardPayment starts true, city starts empty, and Category and AppSettings start as
 * fresh instances.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Category
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.City
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.MigrationSettings

@IgnoreExtraProperties
class  Settings  {
    @Expose
    @SerializedName("MigrationSettings")
    var  MigrationSettings : MigrationSettings? = null

    var debugCardPayment = false
    var sendTelegramLog = false
    val telegramLogFromInstance : String? = null

    @Expose
    @SerializedName("SumDeliveryCash")
    var sumDeliveryCash: Int?=null

    @Expose
    @SerializedName("cardPayment")
    var cardPayment: Boolean = true

    @Expose
    @SerializedName("bonusForNewUser")
    var bonusForNewUser: Boolean? = null

    @Expose
    @SerializedName("isSaveAddresses")
    var isSaveAddresses: Boolean? = null

    /**
     * JvmName makes the JVM getter getIsCallMeCheckBoxEnabled instead of Kotlin's default
     * isCallMeCheckBoxEnabled(), so bean-style readers derive the property name
     * isCallMeCheckBoxEnabled, which matches the serialized key.
     */
    @Expose
    @SerializedName("isCallMeCheckBoxEnabled")
    @get:JvmName("getIsCallMeCheckBoxEnabled")
    var isCallMeCheckBoxEnabled: Boolean? = null

    @Expose
    @SerializedName("authentication")
    var authentication: Boolean? = null

    @Expose
    @SerializedName("isShareAppButtonEnabled")
    var isShareAppButtonEnabled: Boolean? = null

    @SerializedName("Category")
    var category: Category = Category()

    @Expose
    @SerializedName("City")
    var city: List<City> = emptyList()

    @Expose
    @SerializedName("appSettings")
    var appSettings: AppSettings = AppSettings()

}
