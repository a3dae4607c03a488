/*
 * Emits each product response in a list separately, so that a per-item Consumer can act on each
 * one.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ResponseListToObservable : Function<List<Response_>, Observable<Response_>> {
    override fun apply(it: List<Response_>): Observable<Response_> {
        return Observable.fromIterable(it)
    }
}
