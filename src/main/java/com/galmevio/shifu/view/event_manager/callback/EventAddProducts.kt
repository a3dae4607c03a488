/*
 * Marks products in the shared ProductListSingleton as checked by id.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.Singleton.ProductListSingleton

class EventAddProducts {

    /**
     * Every product matching id is set checked, so an id found in two categories checks both. A
     * category with no productList entry makes !! throw.
     */
    fun eventAddProductsById(id:String) {
        for (i in ProductListSingleton.getInstance().categoriesList.indices) {
            val categoryId = ProductListSingleton.getInstance().categoriesList[i].categoryId
            for (j in ProductListSingleton.getInstance().productList[categoryId]!!.indices) {
                if (ProductListSingleton.getInstance().productList[categoryId]!![j].idProduct == id) {
                    ProductListSingleton.getInstance().productList[categoryId]!![j].isCheck = true
                }
            }
        }
    }
}
