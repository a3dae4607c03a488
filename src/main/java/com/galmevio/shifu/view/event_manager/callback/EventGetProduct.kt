/*
 * Looks up a single product by id, by article or by any predicate, searching the category product
 * lists and then the promotions list held in ProductListSingleton. Each candidate is tested on its
 * own first and then through its variants, so a matching variant can be returned instead of its
 * parent. Every match overwrites the previous one, so the result is the last match found, or null
 * when nothing matches.
 */
package com.galmevio.shifu.view.event_manager.callback

import androidx.core.util.Predicate
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.Singleton.ProductListSingleton
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product

class EventGetProduct {

    companion object {

        fun getProduct(id: String): Product? {
            return getProduct(Predicate { s -> s.id == id })
        }

        fun getProductByArticle(article: String): Product? {
            return getProduct(Predicate { s -> s.article == article })
        }

        fun getProduct(predicate: Predicate<Product>): Product? {
            var product: Product? = null
            val kodein = KodeinX.kodein.instance<ProductListSingleton>()
            try {
                // Categories are walked in list order, and each category id is the key into
                // productList; a missing key counts as zero products. Any exception during this
                // walk ends it silently and keeps the match found so far.
                for (i in 0 until ProductListSingleton.getInstance().categoriesList.size) {
                    val s = ProductListSingleton.getInstance().categoriesList[i].categoryId
                    for (y in 0 until (ProductListSingleton.getInstance()
                        .productList[s]?.size ?: 0)) {
                        val getProduct = kodein.productList[s]?.get(y)?.checkProduct(predicate)
                        if (getProduct != null) product = getProduct
                    }
                }
            } catch (ignored: Exception) {
            }

            // Promotions are scanned last, so a promotion match replaces any category match.
            if (kodein.promotionsList != null)
                for (item in kodein.promotionsList!!) {
                    val getProduct = item.checkProduct(predicate)
                    if (getProduct != null) product = getProduct
                }
            return product
        }


        // Returns the product itself or the first of its variants that matches the predicate.
        private fun Product.checkProduct(predicate: Predicate<Product>): Product? {
            if (predicate.test(this)) {
                return this
            }
            if (!productVariants.isNullOrEmpty()) {
                for (productVariant in productVariants) {
                    if (predicate.test(productVariant)) {
                        return productVariant
                    }
                }
            }
            return null
        }


    }

}
