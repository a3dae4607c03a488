package com.galmevio.shifu.domain.model.panda.pojo

import com.google.gson.annotations.SerializedName

/**
 * FrontPad's answer to new_order; an answer without an order id is a refused order.
 */
data class ResponsePostOrderToPanda(
    @SerializedName("order_id")
    val orderId: String
)
