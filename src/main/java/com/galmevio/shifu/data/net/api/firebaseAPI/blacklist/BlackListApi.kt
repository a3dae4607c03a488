package com.galmevio.shifu.data.net.api.firebaseAPI.blacklist

import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities.BlackListEntry
import com.galmevio.shifu.data.net.api.firebaseAPI.blacklist.entities.TextWrapper
import com.galmevio.shifu.view.utils.TextHelper

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Single

import java.util.Optional

class BlackListApi(
        val databaseReference: DatabaseReference
) : IBlackListApi {

    private val gson = Gson()

    override fun getText(): Single<TextWrapper> {
        val blackListText = databaseReference.child("blackList")
                .child("text")

        // Converting the snapshot value to JSON and back fills a TextWrapper from the node's text,
        // textRu and textEn. If the node is missing, toSingle emits an error.
        return RxFirebaseDatabase.observeSingleValueEvent(blackListText)
                .map { gson.toJson(it.value) }
                .map { gson.fromJson(it, TextWrapper::class.java) }
                .toSingle()
    }

    /**
     * The node key is the formatted phone number, so entries must be stored under that same form
     * to match.
     */
    override fun isUserInBlackList(phone: String): Single<Optional<BlackListEntry>> {
        val blackListedPhones = databaseReference.child("blackList")
                .child("phoneNumbers")
                .child(TextHelper.formatPhoneNumber(phone))

        // A missing node makes the stream empty, and toSingle then fails; onErrorReturn turns that
        // and any other failure into an empty Optional.
        return RxFirebaseDatabase.observeSingleValueEvent(blackListedPhones)
                .map { gson.toJson(it.value) }
                .map { Optional.of(BlackListEntry(gson.fromJson(it, Boolean::class.java))) }
                .toSingle()
                .onErrorReturn { Optional.empty() }
    }
}
