package com.galmevio.shifu.presenter.impl

import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.Serializable

// Fetches the block message only for users found in the black list.
internal class BlockedTextGate(val textSingle: Single<out Serializable>) : Function<Boolean, Single<out Serializable>> {
    /**
     * False here means not blocked, so the message is never fetched for that user.
     */
    override fun apply(isBlackCheckEnable: Boolean): Single<out Serializable> {
        return if (isBlackCheckEnable) textSingle else Single.just(false)

    }
}
