/*
 * Declares the Firebase admin calls, each emitting one result as an RxJava Single: product and
 * category maps keyed by string, and adding, fetching or checking a user by phone.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin

import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseCategory
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities.FirebaseProduct
import com.galmevio.shifu.domain.model.shifu.User
import io.reactivex.Single

interface IFirebaseAdminApi {

    fun getProducts(): Single<Map<String, FirebaseProduct>>
    fun getCategories(): Single<Map<String, FirebaseCategory>>

    fun addUser(user: User, city: String): Single<Boolean>
    fun getUser(phone: String): Single<User>
    fun isUserExists(phone: String): Single<Boolean>

    companion object {
        // Each call builds a new FirebaseAdminApi, so no instance is shared.
        fun createApi(): IFirebaseAdminApi {
            return FirebaseAdminApi()
        }
        // Dash-separated year, month and day pattern.
        const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
