/*
 * Unwraps the category list from a categories response, returning an empty list when it is null so
 * that later steps get a list.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories

import io.reactivex.functions.Function

internal object CategoriesOrEmpty : Function<ResponseCategories, List<CategoryPoster>> {
    override fun apply(it: ResponseCategories): List<CategoryPoster> {
        return it.categories ?: emptyList()
    }
}
