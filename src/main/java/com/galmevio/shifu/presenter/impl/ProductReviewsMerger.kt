/*
 * Copies average reviews onto products by id, changing the products in place.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.BiFunction

object ProductReviewsMerger :
    BiFunction<List<Product>, Map<String, AverageReviews?>, List<Product>> {

    override fun apply(
        products: List<Product>,
        av: Map<String, AverageReviews?>
    ): List<Product> {
        for (p in products) {
            // Products with no entry, or a null entry, keep their current averageReviews.
            av[p.id]?.let {
                p.averageReviews = it
            }
        }
        // The same list instance is returned, not a copy.
        return products
    }
}
