/*
 * An RxJava function that maps every string to true, ignoring its input.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object AlwaysTrue : Function<String, Boolean> {
    override fun apply(it: String): Boolean = true
}
