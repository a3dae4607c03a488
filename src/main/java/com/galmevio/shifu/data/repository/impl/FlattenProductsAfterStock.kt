/*
 * Flattens the same way as FlattenProducts; StorageLeftoversToProducts uses it to re-emit the
 * final product list one product at a time.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object FlattenProductsAfterStock : Function<List<Product>, Observable<Product>> {
    override fun apply(it: List<Product>): Observable<Product> {
        return Observable.fromIterable<Product>(it)
    }
}
