/*
 * Marks each product response as hidden when it or its menu category is hidden at the spot given
 * in the constructor, changing the products themselves and returning the same list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_

import io.reactivex.functions.BiFunction

internal class FilterHiddenProducts(val spotId: String) : BiFunction<List<CategoryPoster>, List<Response_>, List<Response_>> {
    override fun apply(categories: List<CategoryPoster>, products: List<Response_>): List<Response_> {
        products.forEach { response ->
            val category = categories.find { it.categoryId == response.menuCategoryId }
            // A category is hidden if flagged "1", or if its entry for spotId is missing or not
            // "1"; a product without a matching category keeps only its own flag.
            val categoryHidden = category?.let { poster ->
                poster.categoryHidden == "1" || poster.visible.find { it.spotId == spotId }?.visible != "1"
            } ?: false
            val hidden = response.hidden == "1" || categoryHidden
            // After this, hidden holds "true" or "false", no longer "1".
            response.hidden = hidden.toString()
        }

        return products
    }
}
