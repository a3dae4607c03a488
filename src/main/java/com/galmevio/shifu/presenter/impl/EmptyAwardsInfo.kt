/*
 * Replaces any error with a default AwardsInfo, so the awards stream emits a value instead of
 * failing.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo

import io.reactivex.functions.Function

internal object EmptyAwardsInfo : Function<Throwable, AwardsInfo> {
    override fun apply(it: Throwable): AwardsInfo = AwardsInfo()
}
