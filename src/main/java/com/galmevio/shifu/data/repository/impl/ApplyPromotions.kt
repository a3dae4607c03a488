/*
 * Marks the products covered by each promotion as discounted, setting their promotion id, end date
 * and discount value on the Product objects themselves and returning the same list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.BiFunction

internal object ApplyPromotions : BiFunction<List<Product>, List<PromotionProduct>, List<Product>> {
    override fun apply(products: List<Product>, promotions: List<PromotionProduct>): List<Product> {
        // Every promotion is checked against every product, so a product matched by several
        // promotions keeps the values of the last one.
        promotions.forEach { promotion ->
            products.filter { promotion.productId.contains(it.id) }
                    .forEach {
                        it.apply {
                            isDiscount = true
                            promotionId = promotion.promotionId.toInt()
                            endDate = promotion.dateEnd
                            // A discount value that does not parse as a number becomes 0.0 instead
                            // of failing.
                            setDiscountValue(promotion.discountValue.toDoubleOrNull() ?: 0.0)
                        }
                    }

        }
        return products
    }
}
