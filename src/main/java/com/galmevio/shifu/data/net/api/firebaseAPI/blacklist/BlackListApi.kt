package com.galmevio.shifu.data.net.api.firebaseAPI.blacklist

import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.view.utils.TextHelper

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Single

class BlackListApi(
        val databaseReference: DatabaseReference
) : IBlackListApi {

    private val gson = Gson()

    override fun getText(): Single<String> {
        val blackListText = databaseReference.child("blackList")
                .child("text")

        // Converting the snapshot value to JSON and back coerces it to a String. If the node is
        // missing, toSingle emits an error.
        return RxFirebaseDatabase.observeSingleValueEvent(blackListText)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, String::class.java) }
                .toSingle()
    }

    /**
     * The node key is the formatted phone number, so entries must be stored under that same form
     * to match.
     */
    override fun isUserInBlackList(phone: String): Single<Boolean> {
        val blackListedPhones = databaseReference.child("blackList")
                .child("phoneNumbers")
                .child(TextHelper.formatPhoneNumber(phone))

        // A missing node makes the stream empty, and toSingle then fails; onErrorReturn turns that
        // and any other failure into false.
        return RxFirebaseDatabase.observeSingleValueEvent(blackListedPhones)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, Boolean::class.java) }
                .toSingle()
                .onErrorReturn { false }
    }
}
