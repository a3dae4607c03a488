/*
 * Maps any User to true, ignoring its contents, so a completed load reads as success.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.functions.Function

internal object AlwaysTrueUser : Function<User, Boolean> {
    override fun apply(it: User): Boolean = true
}
