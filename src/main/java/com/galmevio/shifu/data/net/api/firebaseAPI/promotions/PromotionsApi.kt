/*
 * Loads promotional banners once from the "banners" node of the Firebase Realtime Database. Each
 * child snapshot is turned back into JSON with Gson and parsed into a Banner. The results are
 * gathered into a single list.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner
import com.galmevio.shifu.di.KodeinX

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Observable
import io.reactivex.Single

open class PromotionsApi : IPromotionsApi {

    /**
     * Resolved from KodeinX when the object is built; it is protected and mutable so that
     * subclasses of this open class can point it at another reference.
     */
    protected var databaseReference: DatabaseReference = KodeinX.kodein.instance()
    private val gson = Gson()


    override fun getBanners(): Single<List<Banner>> {
        // Child order follows the snapshot's iteration order, and a node with no children yields
        // an empty list. If Gson fails to parse any child, the whole Single errors instead of
        // skipping that banner.
        return RxFirebaseDatabase.observeSingleValueEvent(databaseReference
            .child("banners")) { it }
            .flatMapObservable { Observable.fromIterable<DataSnapshot>(it.children) }
            .map { gson.toJson(it.value) }
            .map { gson.fromJson(it, Banner::class.java) }
            .toList()
    }
}
