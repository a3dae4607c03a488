/*
 * Maps any refill response value to true and ignores its content.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object RefillSuccessMapper : Function<Any, Boolean> {

    override fun apply(it: Any) =
        true
}
