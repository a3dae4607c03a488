/*
 * Turns a list of Response_ items into an Observable that emits each item in list order; an empty
 * list just completes.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ProductsToObservable : Function<List<Response_>, Observable<Response_>> {
    override fun apply(items: List<Response_>): Observable<Response_> {
        return Observable.fromIterable(items)
    }
}
