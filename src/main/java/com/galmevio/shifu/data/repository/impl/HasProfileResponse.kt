/*
 * Treats a profile edit as successful only when its response field is not null.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile

import io.reactivex.functions.Function

internal object HasProfileResponse : Function<EditProfile, Boolean> {
    override fun apply(it: EditProfile): Boolean {
        return it.response != null
    }
}
