/*
 * Maps any Throwable to false, for use with onErrorReturn.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object UserExistsError : Function<Throwable, Boolean> {

    override fun apply(it: Throwable) =
        false
}
