/*
 * Maps any refill error to false, so the stream ends with a value instead of failing.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object RefillErrorHandler : Function<Throwable, Boolean> {

    override fun apply(it: Throwable) =
        false
}
