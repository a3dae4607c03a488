/*
 * Maps any emitted User to true, so a successful user lookup reads as existing.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal object AlwaysExists : Function<User, Boolean> {
    override fun apply(it: User): Boolean {
        return true
    }
}
