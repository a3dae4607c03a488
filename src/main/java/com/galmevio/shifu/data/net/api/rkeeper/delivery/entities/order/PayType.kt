/*
 * Encodes the payment type as the API's string code, "0" for cash and "1" for card. It also folds
 * the app's five PaymentMethods values into these two.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.galmevio.shifu.view.utils.constants.PaymentMethods

/**
 * Payment type
 */
enum class PayType {
    CASH,
    CARD;

    companion object {
        private const val PAY_TYPE_CASH = "0"
        private const val PAY_TYPE_CARD = "1"

        val JSON_SERIALIZER = JsonSerializer<PayType> { type, typeOfSrc, context ->
            JsonPrimitive(
                when (type!!) {
                    CASH -> PAY_TYPE_CASH
                    CARD -> PAY_TYPE_CARD
                }
            )
        }

        /**
         * CARD and CARD_FOR_COURIER map to CARD. CARD_AT_POINT and CASH_OR_CARD are sent as CASH,
         * the same as CASH itself.
         */
        fun from(paymentMethod: PaymentMethods): PayType {
            return when (paymentMethod) {
                PaymentMethods.CARD -> CARD
                PaymentMethods.CASH -> CASH
                PaymentMethods.CARD_FOR_COURIER -> CARD
                PaymentMethods.CARD_AT_POINT -> CASH
                PaymentMethods.CASH_OR_CARD -> CASH
            }
        }
    }
}
