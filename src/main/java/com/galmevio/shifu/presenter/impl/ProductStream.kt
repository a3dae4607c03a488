/*
 * Flattens a product list into an Observable emitting each Product in list order; an empty list
 * just completes.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ProductStream : Function<List<Product>, Observable<Product>> {
    override fun apply(it: List<Product>): Observable<Product> = Observable.fromIterable(it)
}
