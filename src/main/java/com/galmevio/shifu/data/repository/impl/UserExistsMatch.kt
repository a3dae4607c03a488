/*
 * Maps any emitted User to true, whatever its fields hold.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.User
import io.reactivex.functions.Function

internal object UserExistsMatch : Function<User, Boolean> {

    override fun apply(it: User) =
        true
}
