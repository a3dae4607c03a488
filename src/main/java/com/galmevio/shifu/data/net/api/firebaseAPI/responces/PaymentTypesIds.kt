package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * The back end's id of each payment type; an order is sent with the id of the way it is paid.
 */
class PaymentTypesIds {
    /**
     * Each id may be null when the settings leave that payment type out.
     */
    var cashPaymentId: String? = null
    var cardPaymentId: String? = null
    var cardCourierPaymentId: String? = null
    var cardAtPointPaymentId: String? = null
    var bonusPaymentId: String? = null
}
