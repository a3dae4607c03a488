/*
 * Holds the order fields that createOrder sends as its JSON body, with each Kotlin property mapped
 * to its wire name by SerializedName. Callers create it with no arguments and then fill in the
 * mutable properties.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

class OrderRequest {
    @SerializedName("Amount")
    var amount: Int? = null
    @SerializedName("AllowRecurring")
    var allowRecurring: Boolean = false
    @SerializedName("MaxInstallments")
    var maxInstallments: Int? = null
    @SerializedName("ServiceId")
    var serviceId: Int? = null
    @SerializedName("Tags")
    var tags: List<String>? = null
    /**
     * Non-null properties always hold a value, such as this timeout of 300, the en-US language,
     * the Default source and the false flags. Nullable ones stay null until set.
     */
    @SerializedName("PaymentTimeOut")
    var paymentTimeOut: Int = 300
    @SerializedName("RequestLang")
    var requestLang: String = "en-US"
    @SerializedName("CustomerTrns")
    var customerTrns: String? = null
    @SerializedName("Email")
    var email: String? = null
    @SerializedName("FullName")
    var fullName: String? = null
    @SerializedName("Phone")
    var phone: String? = null
    @SerializedName("SourceCode")
    var sourceCode: String? = null
    @SerializedName("ActionUser")
    var actionUser: String? = null
    @SerializedName("DisableCard")
    var disableCard: Boolean = false
    @SerializedName("DisableCash")
    var disableCash: Boolean = false
    @SerializedName("DisableIVR")
    var disableIVR: Boolean = false
    /**
     * Unlike DisableCard, DisableCash and DisableIVR, this flag and DisablePayAtHome are nullable,
     * so they have no value unless assigned.
     */
    @SerializedName("DisableExactAmount")
    var disableExactAmount: Boolean? = null
    @SerializedName("DisablePayAtHome")
    var disablePayAtHome: Boolean? = null
    @SerializedName("IsPreAuth")
    var isPreAuth: Boolean = false
    @SerializedName("ExpirationDate")
    var expirationDate: String? = null
    @SerializedName("MerchantTrns")
    var merchantTrns: String? = null
    @SerializedName("Source")
    var source: String = "Default"
}
