/*
 * Adds toObservable, which emits a list's elements in order and then completes.
 */
package com.galmevio.shifu.extensions

import io.reactivex.Observable

object ListExtensions {

    fun <T> List<T>.toObservable(): Observable<T> = Observable.fromIterable(this)

}
