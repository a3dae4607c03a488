/*
 * Refills a wallet by id. It sends the repository's organization id, the user's id, the wallet id
 * and the balance as a string on the io scheduler. Any response becomes true and any error false.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class RefillBalanceFunction(private val refillUser: RefillUserFunction, val token: String) : Function<String, Observable<Boolean>> {

    // An empty wallet id means no matching wallet was found.
    override fun apply(it: String) =
        if (it.isEmpty())
            /**
             * This skips the network call entirely.
             */
            Observable.just(false)
        else
            refillUser.repository.iikoApi.refillBalance(token, RefillBalanceRequest(refillUser.repository.organizationId, refillUser.user.id!!, it, refillUser.balance.toString()))
                .subscribeOn(Schedulers.io()).toObservable().map(RefillSuccessMapper).onErrorReturn(RefillErrorHandler)
}
