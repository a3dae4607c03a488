/*
 * Looks up a product's photo URL by id in the shared product lists.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.Singleton.ProductListSingleton

class EventGetPhotoProduct {

    /**
     * Returns null when categoriesList is null or nothing matches.
     */
    fun getPhoto(id: String): String? {
        var urlPhoto: String? = null
        if (ProductListSingleton.getInstance().categoriesList != null) {
            for (i in ProductListSingleton.getInstance().categoriesList.indices) {
                val categoryId = ProductListSingleton.getInstance().categoriesList[i].categoryId
                // An exception while scanning one category, such as a missing map entry, is
                // swallowed and the next category is scanned.
                try {
                    for (j in ProductListSingleton.getInstance().productList[categoryId]!!.indices) {
                        if (ProductListSingleton.getInstance().productList[categoryId]!![j].idProduct == id) {
                            // A later match overwrites an earlier one, so with matches in
                            // categories 1 and 3 the photo from category 3 is returned.
                            urlPhoto = ProductListSingleton.getInstance().productList[categoryId]!![j].photo
                        }
                    }
                }catch (e: Exception){ }
            }
        }
        return urlPhoto
    }
}
