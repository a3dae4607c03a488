/*
 * Maps any error to true, so the chain continues as if it succeeded.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Function

internal object TrueOnError : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean = true
}
