/*
 * Maps every order response to true whatever its content, so failure shows only as an upstream
 * error.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder

import io.reactivex.functions.Function

internal object ReservationSuccessCheck : Function<ResponcePosterOrder, Boolean> {
    override fun apply(response: ResponcePosterOrder): Boolean = true
}
