/*
 * Reports a create-user call as successful exactly when its response field is non-null.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.user.CreateNewUsers

import io.reactivex.functions.Function

internal object CreateUserResponseCheck : Function<CreateNewUsers, Boolean> {
    override fun apply(users: CreateNewUsers): Boolean = users.response != null
}
