package com.galmevio.shifu.data.net.api.pandaAPI.interfaces

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Products and client data kept in Firebase for the Panda back end.
 */
interface IFirebasePanda {
    /**
     * Emits the products one at a time rather than as one list.
     */
    fun getProducts(): Observable<Product>

    /**
     * The e-mail stored for the client with this phone number, or an empty string when none is
     * stored.
     */
    fun getEmail(phone: String): Single<String>
}
