/*
 * Passes each Boolean through as the filter result, keeping only true values.
 */
package com.galmevio.shifu.presenter.impl

import io.reactivex.functions.Predicate

internal object IdentityPredicate : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
