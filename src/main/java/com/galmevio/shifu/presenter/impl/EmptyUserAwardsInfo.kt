/*
 * Replaces any error with a default UserAwardsInfo, so the stream emits a value instead of
 * failing.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo

import io.reactivex.functions.Function

internal object EmptyUserAwardsInfo : Function<Throwable, UserAwardsInfo> {
    override fun apply(it: Throwable): UserAwardsInfo = UserAwardsInfo()
}
