/*
 * Posts an order with a token, lets PostOrderRetryHandler decide on retries, and exposes the first
 * response as a Single.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import io.reactivex.Single

/**
 * repeatCount is a var because PostOrderRetryHandler decrements it on each HTTP 500.
 */
internal class PostOrderRequest(private val repository: IikoDataRepository, private val order: IikoOrder, var repeatCount: Int) : (String) -> Single<ResponceAddOrderToIiko> {

    override fun invoke(token: String) =
        repository.iikoApi.postOrder(token, order).retryWhen(PostOrderRetryHandler(this)).firstOrError()
}
