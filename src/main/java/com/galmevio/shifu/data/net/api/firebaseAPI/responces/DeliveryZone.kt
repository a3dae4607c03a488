/*
 * Describes one delivery zone with its coordinates, payment system and delivery charges, plus two
 * values recomputed on every read.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.maps.model.LatLng
import com.galmevio.shifu.view.utils.constants.PaymentTypes

class DeliveryZone {
    var coordinates: ArrayList<LatLng>? = null
    var cardPaymentSystem: CardPaymentSystem? = null

    var delivery: Double = 0.toDouble()
    var deliveryFreeLimit: Double = 0.toDouble()
    var deliveryInfoText: String? = null
    var deliveryItemId: String? = null
    var deliveryLimit: Double = 0.toDouble()
    var name: String = "null"

    val typeOfPayment: PaymentTypes
        get() = CardPaymentSystem.getPaymentType(cardPaymentSystem)

    /**
     * True for a charge with no free threshold, e.g. delivery 50.0 and deliveryFreeLimit 0.0;
     * delivery 0.0 gives false.
     */
    val alwaysPaidDelivery: Boolean
        get() = delivery > 0 && deliveryFreeLimit == 0.0
}
