/*
 * Maps the JSON that createOrder returns. Its orderCode is what checkStatus and the checkout URL
 * helpers take, while success, errorCode and errorText report the outcome.
 */
package com.galmevio.shifu.epayments.vivawallet.entities

import com.google.gson.annotations.SerializedName

data class OrderResponse(
        @SerializedName("OrderCode")
        val orderCode: Long,
        @SerializedName("ErrorCode")
        val errorCode: Long,
        @SerializedName("ErrorText")
        val errorText: String? = null,
        @SerializedName("TimeStamp")
        val timeStamp: String,
        @SerializedName("CorrelationId")
        val correlationId: Any? = null,
        @SerializedName("EventId")
        val eventId: Long,
        @SerializedName("Success")
        val success: Boolean
)
