/*
 * Declares the delivery data operations over Firebase. It exposes a raw tracker reference, RxJava
 * streams of driver and order records, a driver location write and product descriptions.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions
import com.galmevio.shifu.domain.model.shifu.DriversApp.Drivers
import com.galmevio.shifu.domain.model.shifu.DriversApp.Orders

import io.reactivex.Observable

interface IDatabaseDelivery{
    fun getTrackerName(): DatabaseReference
    fun getDrivers(s: String): Observable<Drivers>
    fun getOrder(idOrder:String, countDays: String): Observable<Orders>
    fun setLocationDriverObservable(phoneNumber: String, location: String): Observable<DataSnapshot>
    fun getDescriptionForProducts():Observable<Descriptions>
}
