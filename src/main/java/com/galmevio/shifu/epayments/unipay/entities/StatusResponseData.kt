/*
 * Data part of a status reply: the status string and the merchant order ID it refers to.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

class StatusResponseData(
    @SerializedName("Status")
    var status: String,
    @SerializedName("MerchantOrderID")
    var merchantOrderId: String
)
