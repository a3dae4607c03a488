package com.galmevio.shifu.domain.interactor

import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Flowable

/**
 * Reads the catalogue of one city from the product database, with the stock of each product
 * looked up in the given leftovers map.
 */
interface IDataBaseUseCase {
    /**
     * Products arrive one at a time; collect the stream if the whole catalogue is needed at once.
     */
    fun getProductObservable(cityId: String, map: Map<String, StorageLeftovers>): Flowable<Product>

    /**
     * Every product of the last catalogue load, hidden and promotion products included.
     */
    val productList: List<Product>
        get() = ProductListSingleton.getInstance().allProducts
}
