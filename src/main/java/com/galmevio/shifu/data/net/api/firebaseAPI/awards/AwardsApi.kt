/*
 * Reads and writes award data under the "awards" node of the Firebase Realtime Database, and each
 * operation is one RxJava Single. Reads take one snapshot, turn its raw value into JSON with Gson
 * and parse that JSON into an entity class or a map. Writes set a value at a path and then emit
 * true or the written object. User entries are keyed by the phone number after TextHelper
 * formatting, spent medals by a day number the caller passes, and received medals by the current
 * day from TimeSpanUtil.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.ReceivedAwardsItem
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.utils.TimeSpanUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.TextHelper

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Single

open class AwardsApi : IAwardsApi {
    /**
     * The JSON round trip lets Gson turn Firebase's untyped value into a map with Int values,
     * using SPENT_AWARDS_TYPE. If the read finishes without a value, toSingle makes the Single
     * fail.
     */
    override fun getSpentAwards(day: Long): Single<Map<String, Int>> {
        var firebaseRef = databaseReference.child("awards").child("spentMedals").child(day.toString())
        return RxFirebaseDatabase.observeSingleValueEvent(firebaseRef)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson<Any>(it, SPENT_AWARDS_TYPE) as Map<String, Int> }
                .toSingle()

    }

    /**
     * Overwrites the whole map stored for that day, and emits true once the write completes.
     */
    override fun setSpentAwards(day: Long, spentAwards: Map<String, Int>):
            Single<Boolean> {
        var firebaseRef = databaseReference.child("awards").child("spentMedals").child(day.toString())
        return RxFirebaseDatabase
                .setValue(firebaseRef, spentAwards)
                .toSingle { true }
    }

    /**
     * Read, add, then write, all on the same reference for today. For example, a stored count of 3
     * plus a count of 2 writes 5.
     */
    override fun addReceivedMedals(count: Int): Single<Boolean> {
        var firebaseRef = databaseReference.child("awards").child("receivedMedals").child(TimeSpanUtil.currentDayCount().toString())
        return RxFirebaseDatabase.observeSingleValueEvent(firebaseRef)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, ReceivedAwardsItem::class.java) }
                .toSingle()
                // A missing or unreadable entry for the day starts counting from zero
                .onErrorReturn { ReceivedAwardsItem(count = 0) }
                .flatMap {
                    var receivedAwardsItem = ReceivedAwardsItem(it.count + count)
                    return@flatMap RxFirebaseDatabase
                            .setValue(firebaseRef,receivedAwardsItem)
                            .toSingle { true }
                }
    }

    /**
     * Replaces the user's whole entry, and emits the passed object once the write completes.
     */
    override fun setUserAwardsInfo(phone: String, userAwardsInfo: UserAwardsInfo): Single<UserAwardsInfo> {
        var formatPhoneNumber = TextHelper.formatPhoneNumber(phone)
        var firebaseRef = databaseReference.child("awards").child("users").child(formatPhoneNumber)
        return RxFirebaseDatabase
                .setValue(firebaseRef, userAwardsInfo)
                .toSingleDefault(userAwardsInfo)
    }

    override fun getUserAwardsInfo(phone: String): Single<UserAwardsInfo> {
        var formatPhoneNumber = TextHelper.formatPhoneNumber(phone)
        var awardsRef = databaseReference.child("awards").child("users").child(formatPhoneNumber)
        return RxFirebaseDatabase.observeSingleValueEvent(awardsRef)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, UserAwardsInfo::class.java) }
                .toSingle()
    }

    override fun getInfo(): Single<AwardsInfo> {
        var firebaseRef  = databaseReference.child("awards").child("info")
        return RxFirebaseDatabase.observeSingleValueEvent(firebaseRef)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, AwardsInfo::class.java) }
                .toSingle()

    }

    /**
     * Comes from the Kodein container when the object is built. It is a protected var, so
     * subclasses can swap the root reference.
     */
    protected var databaseReference: DatabaseReference = KodeinX.kodein.instance()

    private val gson: Gson = Gson()

    private companion object {
        // The anonymous TypeToken subclass keeps the generic Map<String, Int> type, which erasure
        // would otherwise drop.
        val SPENT_AWARDS_TYPE = object : TypeToken<Map<String, Int>>() {}.type!!
    }
}
