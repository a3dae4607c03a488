/*
 * Wraps PostOrderRequest, a Kotlin function type, in the RxJava Function interface so it can be
 * passed to operators such as flatMap.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import io.reactivex.Single
import io.reactivex.functions.Function

internal class PostOrderRequestMapper(private val postOrderRequest: PostOrderRequest) : Function<String, Single<ResponceAddOrderToIiko>> {

    override fun apply(token: String) =
        postOrderRequest.invoke(token)
}
