/*
 * Turns any error into an empty string rather than a failure.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Function

internal object EmptyErrorText : Function<Throwable, String> {
    override fun apply(it: Throwable): String = ""
}
