/*
 * Declares one days-keyed lookup that returns an untyped Observable.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB

import io.reactivex.Observable

interface IEstimateDatabase{
    fun getDriver(differentDays: String, userNumber: String): Observable<*>
}
