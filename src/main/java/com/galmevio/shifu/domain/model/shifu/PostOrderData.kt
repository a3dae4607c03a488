/*
 * Mutable container filled property by property with an order's user, payment, products, delivery
 * and discount details, since it takes no constructor arguments.
 */
package com.galmevio.shifu.domain.model.shifu

import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.view.utils.constants.PaymentMethods

class PostOrderData {
    /**
     * user, payMethod and products are lateinit, so each must be assigned before it is read or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var user: User
    var money: Double = 0.0
    lateinit var payMethod: PaymentMethods
    var date: Long = 0
    var isDelivery = false
    lateinit var products: List<Product>
    var qtyPerson = 0
    var payState = false
    var city: String? = null
    var promo: String? = null
    var brandId: String? = null
    var address: Address? = null
    var bonuses = 0.0
    var marketingSource: String? = null
    var conditionsIds: List<String>? = null
    var comment: String? = null
    var delivery = 0.0
    var discountAmount = 0.0
    var discountPercent: String? = null
    var deliveryId: DeliveryId? = null
    /**
     * Currency defaults to "UAH" and callToClient to true unless a caller overwrites them.
     */
    var currency: String = "UAH"
    var callToClient: Boolean = true
}
