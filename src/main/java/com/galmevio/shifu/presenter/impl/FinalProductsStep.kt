/*
 * Ignores the incoming flag and always switches to the prepared product Single, so it runs after
 * the previous step whatever that step returned.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Single
import io.reactivex.functions.Function

internal class FinalProductsStep(private val finalSingle: Single<List<Product>>) : Function<Boolean, Single<List<Product>>> {
    override fun apply(needLoadUser: Boolean): Single<List<Product>> {
        return finalSingle
    }
}
