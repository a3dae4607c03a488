/*
 * Serves products from FirebasePanda and inherits every other repository call unchanged from
 * FirebaseDataRepository.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.pandaAPI.impl.FirebasePanda
import com.galmevio.shifu.domain.model.shifu.Product
import io.reactivex.Observable

open class FirebasePandaDataRepository : FirebaseDataRepository() {

    private val firebasePanda = FirebasePanda()

    override fun getProducts(): Observable<Product> {
        return firebasePanda.getProducts()
    }
}
