package com.galmevio.shifu.presenter.impl

import io.reactivex.Single
import io.reactivex.functions.Function

import java.io.Serializable

// Runs the black list lookup only when the check is enabled.
internal class BlackListGate(private val isUserInBlackListSingle: Single<out Serializable>) : Function<Boolean, Single<out Serializable>> {
    /**
     * A disabled check yields false, the same value as a user not in the list.
     */
    override fun apply(isBlackCheckEnable: Boolean): Single<out Serializable> {
        return if (isBlackCheckEnable) {
            isUserInBlackListSingle
        } else {
            Single.just(false)
        }
    }
}
