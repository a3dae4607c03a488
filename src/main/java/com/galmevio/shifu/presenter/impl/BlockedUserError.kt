/*
 * Turns a block message into a failed Single carrying UserBlockedException, so the message reaches
 * subscribers as an error.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.exceptions.blacklist.UserBlockedException

import io.reactivex.Single
import io.reactivex.functions.Function

internal object BlockedUserError : Function<String, Single<UserBlockedException>> {
    override fun apply(it: String): Single<UserBlockedException> =
        Single.error(UserBlockedException(it))
}
