/*
 * Groups a status flag, a nullable order id, a sum and the related PostOrderData.
 */
package com.galmevio.shifu.domain.model.shifu

data class PostOrderResponse(
    val status: Boolean,
    val orderId: String?,
    val sum: Double,
    val postOrderData: PostOrderData
)
