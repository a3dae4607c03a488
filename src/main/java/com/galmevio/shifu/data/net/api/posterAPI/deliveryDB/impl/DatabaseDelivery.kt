/*
 * Implements IDatabaseDelivery on top of the Firebase root reference that Kodein injects, and
 * builds each child path fresh on every call. The stream methods wrap RxFirebase calls, subscribe
 * on the io scheduler and deliver results on the Android main thread.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Descriptions.Descriptions
import com.galmevio.shifu.domain.model.shifu.DriversApp.Drivers
import com.galmevio.shifu.domain.model.shifu.DriversApp.Orders

import durdinapps.rxfirebase2.DataSnapshotMapper
import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class DatabaseDelivery: IDatabaseDelivery {
    /**
     * Resolved from the Kodein container when the instance is created; every path below starts
     * from it.
     */
    private val reference = KodeinX.kodein.instance<DatabaseReference>()

    override fun getTrackerName(): DatabaseReference = reference.child("driversApp").child("tracker")

    /**
     * observeValueEvent keeps its listener attached, so the stream emits again each time the
     * driver node keyed by s changes.
     */
    override fun getDrivers(s: String): Observable<Drivers> = RxFirebaseDatabase.observeValueEvent(
        reference.child("driversApp").child("drivers").child(s), Drivers::class.java
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()

    /**
     * Orders are stored under countDays first and then under the order id, so both keys are needed
     * to reach a record.
     */
    override fun getOrder(idOrder: String, countDays: String): Observable<Orders> = RxFirebaseDatabase.observeValueEvent(
        reference.child("driversApp").child("ordersData").child(countDays).child(idOrder), Orders::class.java
    ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable()

    override fun setLocationDriverObservable(phoneNumber: String, location: String): Observable<DataSnapshot> {
        // The write's completion is held back three seconds by delay before subscribers see it.
        return RxFirebaseDatabase.setValue(reference.child("driversApp").child("drivers").child(phoneNumber).child("location"), location)
                .delay(3,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
    }

    /**
     * The list is read once, then flatMap emits each Descriptions entry separately, so three
     * stored entries give three onNext calls.
     */
    override fun getDescriptionForProducts(): Observable<Descriptions> = RxFirebaseDatabase.observeSingleValueEvent(
        reference.child("productDescription"),DataSnapshotMapper.listOf(Descriptions::class.java)
    ).toObservable().flatMap { Observable.fromIterable(it) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

}
