/*
 * Error fallback that maps any Throwable to false, so a failed lookup reads as not existing.
 */
package com.galmevio.shifu.data.repository.impl

import io.reactivex.functions.Function

internal object NotExistsOnError : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        return false
    }
}
