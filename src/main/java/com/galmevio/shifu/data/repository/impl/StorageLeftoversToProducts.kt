/*
 * Ignores the leftovers list it receives and instead subscribes to the held product Single,
 * emitting each product in the result one by one. The leftovers only decide when finalSingle runs.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class StorageLeftoversToProducts(private val finalSingle: Single<List<Product>>) : Function<List<StorageLeftovers>, Observable<Product>> {
    override fun apply(it: List<StorageLeftovers>): Observable<Product> {
        return finalSingle.toObservable().flatMap(FlattenProductsAfterStock)
    }
}
