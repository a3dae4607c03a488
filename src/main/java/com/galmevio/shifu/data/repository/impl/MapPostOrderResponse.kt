/*
 * Builds a successful PostOrderResponse from the server's order reply, combining its incoming
 * order id with the money and data of the order that was posted.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse

import io.reactivex.functions.Function

internal class MapPostOrderResponse(private val postOrderData: PostOrderData) : Function<ResponcePosterOrder, PostOrderResponse> {
    override fun apply(it: ResponcePosterOrder): PostOrderResponse {
        // A reply whose response is null throws a NullPointerException here, which a map step
        // turns into an error.
        return PostOrderResponse(true, it.response!!.incomingOrderId, postOrderData.money, postOrderData)
    }

}
