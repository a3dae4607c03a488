/*
 * Plain holder that pairs a numeric spot with a delivery point's name.
 */
package com.galmevio.shifu.domain.model.firebase.pojo

class DeliveryPoint(
    val spot: Int,
    val pointName: String
)
