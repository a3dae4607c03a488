/*
 * Carries a status-check request whose annotated fields Gson serializes under the given names, and
 * builds the text its merchant signature is computed over.
 */
package com.galmevio.shifu.epayments.wayforpay.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CheckStatusRequest {
    @Expose
    @SerializedName("transactionType")
    var transactionType = "CHECK_STATUS"

    @Expose
    @SerializedName("merchantAccount")
    var merchantAccount = ""

    @Expose
    @SerializedName("orderReference")
    var orderReference = ""

    @Expose
    @SerializedName("merchantSignature")
    var merchantSignature = ""

    @Expose
    @SerializedName("apiVersion")
    var apiVersion = 1

    /**
     * An account of "shop" and a reference of "A1" give "shop;A1".
     */
    fun toMerchantSignatureString(): String {
        return "$merchantAccount;$orderReference"
    }
}
