/*
 * Loads the product and category catalogues and reads and writes client records in the Firebase
 * Realtime Database through RxJava wrappers. Each catalogue is read once and every child is
 * round-tripped through Gson into an entity, keyed by its database key. The shared gson instance
 * carries two adapters so that spot collections stored either as arrays or as objects both become
 * string-keyed maps. User records live under clients/<formatted phone>, and getUser and addUser
 * both derive that path through TextHelper.formatPhoneNumber, so they address the same node.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin

import com.google.firebase.database.DatabaseReference
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type

open class FirebaseAdminApi : IFirebaseAdminApi {

    /**
     * Resolved from Kodein through DatabaseReferenceTypeToken when the instance is constructed; it
     * is open, so a subclass can supply another root reference.
     */
    protected open val databaseReference: DatabaseReference = KodeinX.kodein.Instance<DatabaseReference>(DatabaseReferenceTypeToken())

    /**
     * Both adapters are registered against the exact map Types in their companions, so only fields
     * declared with those Types go through them.
     */
    protected val gson = GsonBuilder()
            .registerTypeAdapter(ProductSpotAdapter.SPOT_MAP, ProductSpotAdapter())
            .registerTypeAdapter(CategorySpotAdapter.SPOT_MAP, CategorySpotAdapter())
            .create()


    override fun getProducts(): Single<Map<String, FirebaseProduct>> {
        val reference = databaseReference.child("products")
        // Reads "products" once; each child with a non-null key and value is turned back into JSON
        // and parsed as a FirebaseProduct, and the list becomes a map keyed by child key.
        return RxFirebaseDatabase.observeSingleValueEvent(reference).toSingle()
                .flatMap { dataSnapshot ->
                    Observable.fromIterable(dataSnapshot.children)
                            .filter { it.key != null }
                            .filter { it.value != null }
                            .map { it.key to gson.toJson(it.value) } // Pair<String?, String>
                            .map { it.first!! to gson.fromJson(it.second, FirebaseProduct::class.java) }
                            .toList()
                            .map { it.toMap() }
                }
    }

    override fun getCategories(): Single<Map<String, FirebaseCategory>> {
        val reference = databaseReference.child("categories")
        // Same pipeline as getProducts, applied to the "categories" node and parsed as
        // FirebaseCategory.
        return RxFirebaseDatabase.observeSingleValueEvent(reference).toSingle()
                .flatMap { dataSnapshot ->
                    Observable.fromIterable(dataSnapshot.children)
                            .filter { it.key != null }
                            .filter { it.value != null }
                            .map { it.key to gson.toJson(it.value) } // Pair<String?, String>
                            .map { it.first!! to gson.fromJson(it.second, FirebaseCategory::class.java) }
                            .toList()
                            .map { it.toMap() }
                }
    }

    /**
     * Every error from getUser maps to false, including the error toSingle raises when the read
     * yields no value.
     */
    override fun isUserExists(phone: String): Single<Boolean> = getUser(phone)
            .map { true }
            .onErrorReturn { false }

    override fun addUser(user: User, city: String): Single<Boolean> {
        val userRef = databaseReference
                .child("clients")
                .child(TextHelper.formatPhoneNumber(user.phone))

        // setValue replaces the whole client node with these fields; the Completable is turned
        // into true on success, while a write failure comes out as an error, never as false.
        return RxFirebaseDatabase.setValue(userRef, mapOf(
                "id" to user.id,
                "name" to user.firstName,
                "surname" to user.lastName,
                "email" to user.email,
                "city" to city,
                "platform" to user.platform,
                "installDate" to user.installDate,
                "isBonusReceived" to user.isBonusReceived,
                "birthday" to user.dbo
        ))
                .toSingleDefault(true)
    }

    override fun getUser(phone: String): Single<User> {
        val userRef = databaseReference
                .child("clients")
                .child(TextHelper.formatPhoneNumber(phone))

        return RxFirebaseDatabase
                .observeSingleValueEvent(userRef) { dataSnapshot ->
                    User().apply {
                        // Without a stored "id", the node key, which is the formatted phone, is
                        // used as the id.
                        id = dataSnapshot.child("id").getValue(String::class.java) ?: dataSnapshot.key
                        this.phone = dataSnapshot.key
                        firstName = dataSnapshot.child("name").getValue(String::class.java)
                        // Only lastName and isBonusReceived get defaults ("" and false); the other
                        // fields stay null when missing.
                        lastName = dataSnapshot.child("surname").getValue(String::class.java) ?: ""
                        email = dataSnapshot.child("email").getValue(String::class.java)
                        dbo = dataSnapshot.child("birthday").getValue(String::class.java)
                        platform = dataSnapshot.child("platform").getValue(String::class.java)
                        installDate = dataSnapshot.child("installDate").getValue(String::class.java)
                        isBonusReceived = dataSnapshot.child("isBonusReceived").getValue(Boolean::class.java) ?: false
                    }
                }
                .toSingle()
    }


    /**
     * A database list reaches Gson as a JSON array; each element's index becomes its key, so [a,
     * b] turns into {"0": a, "1": b}, and a null element is kept as a null value under its own
     * index.
     */
    private class ProductSpotAdapter : JsonDeserializer<Map<String, FirebaseProduct.Spot?>> {

        /**
         * A plain Gson without the adapters parses single spots, so parsing an element never calls
         * back into this adapter.
         */
        private val gson = Gson()

        companion object {
            val SPOT_MAP = object : TypeToken<Map<String, FirebaseProduct.Spot?>>() {}.type
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MutableMap<String, FirebaseProduct.Spot?> {
            if (json != null
                    && json.isJsonArray) {
                return json.asJsonArray.mapIndexedNotNull { index, jsonElement ->
                    index.toString() to gson.fromJson(jsonElement, FirebaseProduct.Spot::class.java)
                }
                        .toMap().toMutableMap() // Map<String, Spot?>
            } else
                return gson.fromJson(json, SPOT_MAP)
        }

    }

    /**
     * Mirrors ProductSpotAdapter for category spots, with the same array-to-indexed-map rule.
     */
    private class CategorySpotAdapter : JsonDeserializer<Map<String, FirebaseCategory.Spot?>> {

        private val gson = Gson()

        companion object {
            val SPOT_MAP = object : TypeToken<Map<String, FirebaseCategory.Spot?>>() {}.type
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MutableMap<String, FirebaseCategory.Spot?> {
            if (json != null
                    && json.isJsonArray) {
                return json.asJsonArray.mapIndexedNotNull { index, jsonElement ->
                    index.toString() to gson.fromJson(jsonElement, FirebaseCategory.Spot::class.java)
                }
                        .toMap().toMutableMap() // Map<String, Spot?>
            } else
                return gson.fromJson(json, SPOT_MAP)
        }

    }
}
