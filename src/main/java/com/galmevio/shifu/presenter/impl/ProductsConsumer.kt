/*
 * Sorts each incoming product into the splash presenter's shared collections. Every product goes
 * into the presenter's product list and the given modifier list. It also goes into the additional,
 * sous or promotions lists when its id or discount flag matches, and finally into per-category
 * buckets. The category map and categoryList grow together, so categoryList holds one entry per
 * distinct category id, in first-seen order.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.SelectedCategories

import io.reactivex.functions.Consumer

import java.util.ArrayList

internal class ProductsConsumer(
    private val presenter: SplashLoadingPresenter,
    private val modifierList: ArrayList<Product>,
    private val categoryList: ArrayList<Categories>
) : Consumer<Product> {

    override fun accept(product: Product) {
        presenter.mProductList.add(product)
        modifierList.add(product)
        if (presenter.mConstants.additionalProducts.contains(product.id)) {
            presenter.mProductListSingleton.additionalProducts.add(product)
        }
        if (presenter.mConstants.sousProducts.contains(product.id)) {
            presenter.mProductListSingleton.sousProducts.add(product)
        }
        if (product.isDiscount) {
            presenter.mProductListSingleton.promotionsList.add(product)
        }
        // A product with no categoryId gets no bucket; one with a categoryId but a null
        // categoryName throws at the !!.
        product.categoryId?.let { catId ->
            product.categoryName!!.let { catName ->

                fun addCategory(categoryId: String, categoryName: String) {
                    // The first product of a category creates its list and its Categories entry.
                    // For example, two products in category "5" give one list of two products and
                    // one Categories item.
                    if (!presenter.mProductListSingleton.productList.containsKey(categoryId)) {
                        // The selected category is set only when the custom category is first
                        // seen.
                        if (presenter.mConstants.customCategory == categoryId) {
                            presenter.mProductListSingleton.selectedCategories =
                                SelectedCategories(categoryId, categoryName, true)
                        }
                        presenter.mProductListSingleton.productList.put(categoryId, arrayListOf(product))
                        categoryList.add(Categories(categoryId, categoryName))
                    } else {
                        presenter.mProductListSingleton.productList[categoryId]?.add(product)
                    }
                }

                addCategory(catId, catName)

                // Products with stock left also go into the extra "in stock" category
                if (presenter.mConstants.app.storageLeftovers && product.hasStorageLeftovers()) {
                    // Both the storage check and a positive count must hold, and the id "1000"
                    // must not be hidden.
                    if (product.storageLeftovers > 0 && !presenter.mConstants.hiddenCategories.contains(
                            "1000"
                        )
                    ) {
                        addCategory("1000", "\u0412 \u043d\u0430\u043b\u0438\u0447\u0438\u0438")
                    }
                }

            }
        }
    }
}
