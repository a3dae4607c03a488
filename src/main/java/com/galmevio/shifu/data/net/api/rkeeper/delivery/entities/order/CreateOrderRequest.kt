/*
 * Request body for creating an order, serialized by Gson with keys objectid, delivery_time,
 * order_type and pay_type, and carrying the client, an optional address and the ordered items.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.annotations.SerializedName
import java.util.Date

data class CreateOrderRequest(
    @SerializedName("objectid")
    val objectId: Long,
    @SerializedName("delivery_time")
    val deliveryTime: Date,
    val comment: String? = null,
    @SerializedName("order_type")
    val orderType: OrderType,
    @SerializedName("pay_type")
    val payType: PayType,
    val client: Client,
    val address: Address? = null,
    val order: List<Order>
)
