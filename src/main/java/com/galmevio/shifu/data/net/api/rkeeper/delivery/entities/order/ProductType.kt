/*
 * Gives each kind of order line a short string code for the API: a dish is written as "d", a
 * modifier as "m" and a custom discount as "dc". Order.from uses only DISH and MODIFIER.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

enum class ProductType {
    DISH,
    COMBO_DISH,
    COMBO_COMPONENT,
    MODIFIER,
    CUSTOM_DISCOUNT;

    companion object {
        val JSON_SERIALIZER = JsonSerializer<ProductType> { type, typeOfSrc, context ->
            JsonPrimitive(
                when (type!!) {
                    DISH -> "d"
                    COMBO_DISH -> "c"
                    COMBO_COMPONENT -> "cc"
                    MODIFIER -> "m"
                    CUSTOM_DISCOUNT -> "dc"
                }
            )
        }
    }
}
