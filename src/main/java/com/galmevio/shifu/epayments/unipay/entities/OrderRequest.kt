/*
 * Mutable order payload for createCheckout. Each SerializedName gives the field's JSON key, and
 * null fields are left out of the JSON under Gson's default settings.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class OrderRequest {

    @SerializedName("Hash")
    var hash: String? = null

    @SerializedName("MerchantID")
    var merchantId: String? = null

    @SerializedName("MerchantOrderID")
    var merchantOrderId: String? = null

    @SerializedName("MerchantUser")
    var merchantUser: String? = null

    @SerializedName("OrderDescription")
    var orderDescription: String? = null

    @SerializedName("OrderName")
    var orderName: String? = null

    /**
     * The price is a string, so the caller must format it.
     */
    @SerializedName("OrderPrice")
    var orderPrice: String? = null

    /**
     * This field has no SerializedName, so it goes out under its Kotlin name inapp.
     */
    var inapp = 1

    @SerializedName("OrderCurrency")
    var orderCurrency = "GEL"

    @SerializedName("Language")
    var language = "GE"
}
