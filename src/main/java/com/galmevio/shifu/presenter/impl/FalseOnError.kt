/*
 * Maps any error to false, turning a failed check into a negative answer.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Function

internal object FalseOnError : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean = false
}
