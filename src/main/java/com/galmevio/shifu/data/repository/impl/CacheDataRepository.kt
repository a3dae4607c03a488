/*
 * Adds local caching to the inherited user and product loading whenever
 * constants.app.cacheServerData is set, and otherwise passes calls straight through. Successful
 * results are written to preferences or the product table, and on an error the stored copy is
 * returned instead.
 */
package com.galmevio.shifu.data.repository.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.room.dao.ProductDao
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single

class CacheDataRepository : AdditionalUserDataRepository() {

    private val pref: IPreferencesManager = KodeinX.kodein.instance()
    private val constants: Constants = KodeinX.kodein.instance()
    private val productDao: ProductDao = KodeinX.kodein.instance()

    override fun getUser(login: String): Single<User> {
        return if (constants.app.cacheServerData) {
            // The stored user replaces any upstream error, so callers of this branch see a user
            // rather than the failure.
            super.getUser(login)
                .doOnSuccess { pref.user = it }
                .onErrorReturn { pref.user }
        } else {
            super.getUser(login)
        }
    }

    override fun getProducts(): Observable<Product> {
        return if (constants.app.cacheServerData) {
            // Collecting to a list means the cache is replaced only after the upstream stream
            // completes, and an upstream error leaves the old rows untouched.
            super.getProducts()
                .toList()
                // Replace the cached products with the freshly loaded ones
                .flatMap { products ->
                    productDao.deleteAll()
                        .flatMap { productDao.insert(products) }
                        .toObservable()
                        .flatMap { _ -> Observable.fromIterable(products) }
                        .toList()
                }
                .toObservable()
                // Fall back to the cache; rethrow if nothing is cached
                .onErrorReturn { error: Throwable ->
                    val daoResult = productDao.getAll().blockingGet()
                    // Errors from deleteAll or insert also reach this fallback, and an empty table
                    // rethrows the original error.
                    if (daoResult.isEmpty()) {
                        throw error
                    } else {
                        daoResult
                    }
                }
                .flatMap {
                    // The list is flattened back into single items.
                    Observable.fromIterable(it)
                }
        } else {
            super.getProducts()
        }
    }
}
