/*
 * Builds a Flowable of Product items for one city from the product list that GetProductList
 * fetches. The request starts inside Flowable.create. Its success callback filters each response
 * entry and maps the ones that pass to Product, using filtered ingredient names, a stock leftover
 * looked up in the given map and a price scaled down by 100. It emits them in list order, then
 * completes. A failed request, or an exception thrown while starting it, ends the stream through
 * onError.
 */
package com.galmevio.shifu.data.net.api.posterAPI

import com.galmevio.shifu.data.net.api.posterAPI.responses.StorageLeftovers
import com.galmevio.shifu.domain.interactor.IDataBaseUseCase
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

class Poster:IDataBaseUseCase {
    override fun getProductObservable(cityId: String, map: Map<String, StorageLeftovers>): Flowable<Product> {
        // City ids are counted from 1 and spots from 0, so cityId "2" reads spots[1]; a
        // non-numeric cityId throws here, when the method is called, rather than through the
        // stream.
        val cityIdPositionServer = Integer.parseInt(cityId) - 1
        val wrongIngredientsList = Constants.getInstance().wrongIngredientsList
        // Lowercased once so the ingredient check below ignores case: with "salt" in the list, an
        // ingredient named "Salt" is left out of the description.
        val tLowercaseList = wrongIngredientsList.map { it?.toLowerCase() }
        // BUFFER holds every product until the subscriber requests it, so none are lost under
        // backpressure.
        return Flowable.create<Product>({ e ->
            try {
                GetProductList(object : GetProductList.ApiCallbackProductList {
                    override fun onSuccess(object_get_products_list: List<Response_>) {
                        for (i in object_get_products_list.indices) {
                            val hiddenCategories = Constants.getInstance().hiddenCategories
                            // Skipping entries whose spots list is null or too short keeps the
                            // spots[cityIdPositionServer] reads below in range.
                            if (object_get_products_list[i].spots == null || object_get_products_list[i].spots.size <= cityIdPositionServer || hiddenCategories.contains(object_get_products_list[i].menuCategoryId))
                                continue
                            if ((object_get_products_list[i].spots[cityIdPositionServer].visible != "1")
                                    || object_get_products_list[i].menuCategoryId == "0")
                                continue
                            // Entries that have groupModifications are dropped entirely rather
                            // than emitted as a base product.
                            if (object_get_products_list[i].groupModifications != null)
                                continue
                            val hiddenProducts = Constants.getInstance().hiddenProducts
                            if (hiddenProducts.contains(object_get_products_list[i].productId)) continue
                            val product = Product()
                            if (object_get_products_list[i].ingredients != null) {
                                val tDescriptionList = ArrayList<String>()

                                for (k in object_get_products_list[i].ingredients.indices) {
                                    if (!tLowercaseList.contains(object_get_products_list[i].ingredients[k].ingredientName.toLowerCase()))
                                        tDescriptionList.add(object_get_products_list[i].ingredients[k].ingredientName)
                                }

                                // Products without an ingredients list keep whatever description
                                // Product starts with.
                                product.description = tDescriptionList
                            }

                            product.name = object_get_products_list[i].productName
                            product.amount = 0
                            product.idProduct = object_get_products_list[i].productId
                            // Leftovers are keyed by the entry's ingredientId; with no matching
                            // entry or no ingredient_left the product gets 0.0.
                            val tempStorageLeftover = map[object_get_products_list[i].ingredientId]?.ingredient_left
                            product.storageLeftovers =
                                    if (tempStorageLeftover != null) tempStorageLeftover.toDouble() else 0.0

                            product.photo = Constants.getInstance().domainAPI + object_get_products_list[i].photoOrigin
                            // Divides the spot's price by 100, so "12500" becomes 125.0.
                            product.price = object_get_products_list[i].spots[cityIdPositionServer].price.toDouble() / 100
                            product.categoryId = object_get_products_list[i].menuCategoryId
                            product.orderSort = object_get_products_list[i].sortOrder.toInt()
                            e.onNext(product)
                        }

                        // onComplete is only called after the whole list is walked; a failure
                        // thrown while getProductList is called, or a failed request, goes to
                        // onError instead.
                        e.onComplete()
                    }

                    override fun onError(t: Throwable) {
                        e.onError(t)
                    }
                }).getProductList()
            } catch (ex: Exception) {
                e.onError(ex)
            }
        }, BackpressureStrategy.BUFFER)
    }
}
