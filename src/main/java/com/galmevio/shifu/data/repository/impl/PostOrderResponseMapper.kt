/*
 * Builds a successful PostOrderResponse from the add-order reply, copying its order id and sum and
 * attaching the order data.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import io.reactivex.functions.Function

internal class PostOrderResponseMapper(private val postOrderData: PostOrderData) : Function<ResponceAddOrderToIiko, PostOrderResponse> {

    /**
     * A null sum throws here and fails the stream.
     */
    override fun apply(it: ResponceAddOrderToIiko) =
        PostOrderResponse(true, it.orderId, it.sum!!, postOrderData)
}
