/*
 * Gson body of a status request with hash and merchant id; transactionId is sent under the key
 * "UnipayOrderHashID".
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusRequest {

    @SerializedName("Hash")
    var hash: String? = null

    @SerializedName("MerchantID")
    var merchantId: String? = null

    @SerializedName("UnipayOrderHashID")
    var transactionId: String? = null
}
