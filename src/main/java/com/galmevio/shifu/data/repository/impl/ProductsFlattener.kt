package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Splits a product list into single emissions; an empty list completes without items.
 */
internal object ProductsFlattener : Function<List<Product>, Observable<Product>> {

    override fun apply(it: List<Product>) = Observable.fromIterable(it)
}
