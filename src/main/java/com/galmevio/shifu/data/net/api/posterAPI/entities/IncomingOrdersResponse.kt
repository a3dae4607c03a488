package com.galmevio.shifu.data.net.api.posterAPI.entities

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.google.gson.annotations.SerializedName

/**
 * The answer of incomingOrders.getIncomingOrders. Status 0 is a new order, 1 an accepted one (it
 * then has a transaction), 7 a cancelled one; createdAt is "yyyy-MM-dd HH:mm:ss".
 */
data class IncomingOrdersResponse(val response: List<Response>?) {
    /**
     * status and clientId are Doubles: compare status with 0.0, 1.0 or 7.0, and convert clientId
     * before using it as an id.
     */
    data class Response(
        @SerializedName("incoming_order_id")
        val incomingOrderId: String,
        @SerializedName("client_id")
        val clientId: Double,
        val status: Double,
        @SerializedName("created_at")
        val createdAt: String,
        val products: List<ResponcePosterOrder.Product>
    )
}
