/*
 * Maps the order type to the string code the API expects. Once JSON_SERIALIZER is registered with
 * Gson, PICKUP is written as "0" and DELIVERY as "1".
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

enum class OrderType {
    PICKUP,
    DELIVERY;

    companion object {
        private const val ORDER_TYPE_PICKUP = "0"
        private const val ORDER_TYPE_DELIVERY = "1"

        val JSON_SERIALIZER = JsonSerializer<OrderType> { type, typeOfSrc, context ->
            JsonPrimitive(
                when (type!!) {
                    PICKUP -> ORDER_TYPE_PICKUP
                    DELIVERY -> ORDER_TYPE_DELIVERY
                }
            )
        }
    }
}
