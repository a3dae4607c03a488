/*
 * Parsed reply to createCheckout, with an error code, a message and nullable data that callers
 * must check.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

data class OrderResponse(
    @SerializedName("Errorcode")
    var errorCode: Int,
    @SerializedName("Message")
    var message: String,
    @SerializedName("Data")
    var data: OrderResponseData?
)
