/*
 * Turns an order-check response into a Boolean for RxJava chains: true exactly when the response
 * carries no problem.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import io.reactivex.functions.Function

internal object AddressAvailabilityCheck : Function<ResponseCheckOrderToIiko, Boolean> {

    override fun apply(it: ResponseCheckOrderToIiko) =
        it.problem == null
}
