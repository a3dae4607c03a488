/*
 * Passes a product only when its visible flag is true.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.Predicate

object ProductVisiblePredicate : Predicate<Product> {
    override fun test(it: Product): Boolean {
        return it.visible
    }
}
