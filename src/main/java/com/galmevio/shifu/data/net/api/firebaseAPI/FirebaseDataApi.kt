/*
 * Reads and writes shop data in a Firebase Realtime Database through RxJava wrappers. The root
 * reference and a Constants stream come from the Kodein container when an instance is built. Phone
 * numbers pass through TextHelper.formatPhoneNumber before becoming path keys, so the reads and
 * writes of firstOrdersPhones use the same key. The two writes turn any failure into false instead
 * of an error.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

open class FirebaseDataApi : IFirebaseDataApi {
    protected val constants: Flowable<Constants> = KodeinX.kodein.instance()
    protected val databaseReference: DatabaseReference = KodeinX.kodein.instance()
    private val gson = Gson()

    override fun setFirstOrderCreated(phone: String, isOrderCreated: Boolean): Single<Boolean> {
        return databaseReference.child("firstOrdersPhones")
            .child(TextHelper.formatPhoneNumber(phone))
            .let { RxFirebaseDatabase.setValue(it, isOrderCreated).toSingleDefault(true) }
            .onErrorReturnItem(false)
    }

    /**
     * Takes only the first Constants emission, and an empty stream errors and so yields false.
     * With the city at index 2, the write lands on
     * settings/City/2/promocodes/<code>/clientsUsed/<phone>.
     */
    override fun disablePromoCodeForUser(phone: String, promoCode: String, city: String) =
        constants.firstOrError().map { constants ->
            // Unknown city names fall back to the first city entry
            constants.settings.city.indexOfFirst { it?.name == city }.let { if (it < 0) 0 else it }
        }
            .map { cityIndex ->
                databaseReference.child("settings").child("City").child(cityIndex.toString())
                    .child("promocodes").child(promoCode).child("clientsUsed")
                    .child(TextHelper.formatPhoneNumber(phone))
            }
            .flatMap { ref -> RxFirebaseDatabase.setValue(ref, true).toSingleDefault(true) }
            .onErrorReturnItem(false)

    /**
     * Each child value is turned into JSON and parsed back, which maps the raw tree onto
     * GroupedProducts. Read and parse errors are not caught.
     */
    override fun getGroupedProducts() =
        databaseReference.child("settings").child("groupedProducts")
            .let { RxFirebaseDatabase.observeSingleValueEvent(it).toObservable() }
            .flatMap { Observable.fromIterable(it.children) }
            .map { gson.toJson(it.value) }
            .map { gson.fromJson(it, GroupedProducts::class.java) }
            .toList()

    /**
     * A null phone throws when the method is called, before any Single exists.
     */
    override fun isFirstOrderCreated(phone: String?) =
        databaseReference.child("firstOrdersPhones")
            .child(TextHelper.formatPhoneNumber(phone!!))
            .let { RxFirebaseDatabase.observeSingleValueEvent(it) { it.getValue(Boolean::class.java) }.toSingle() }
}
