/*
 * Opens a live listener on one days-keyed branch of the orders data and passes its raw snapshots
 * to the main thread.
 */
package com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IEstimateDatabase
import com.galmevio.shifu.di.KodeinX

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EstimateDatabase: IEstimateDatabase {
    private val reference = KodeinX.kodein.instance<DatabaseReference>()

    override fun getDriver(differentDays: String, userNumber: String): Observable<*> {
        val driverReference = reference.child("driversApp").child("ordersData").child(differentDays)
        // Without a mapper class the stream carries whole DataSnapshots, and any change anywhere
        // under the differentDays branch emits a new one.
        return RxFirebaseDatabase.observeValueEvent(driverReference)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable()
    }
}
