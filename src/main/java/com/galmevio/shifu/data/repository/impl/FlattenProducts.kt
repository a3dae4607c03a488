/*
 * Emits every product in a list one by one as an Observable, for flatMap steps that handle
 * products individually.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object FlattenProducts : Function<List<Product>, Observable<Product>> {
    override fun apply(it: List<Product>): Observable<Product> {
        return Observable.fromIterable<Product>(it)
    }
}
