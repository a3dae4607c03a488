/*
 * Bundles additional products, main categories and a map from string keys to product lists into
 * one event. All three fields can be reassigned.
 */
package com.galmevio.shifu.view.event_manager.callback

import androidx.collection.ArrayMap
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import java.util.ArrayList

class ProductListEvent(
    var mAdditionalProductList: ArrayList<Product>,
    var mCategoriesListMain: ArrayList<Categories>,
    var mArrayLists: ArrayMap<String, ArrayList<Product>>
)
