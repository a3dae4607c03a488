/*
 * Error fallback that discards any Throwable and yields an empty category list, as an
 * onErrorReturn step would need.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.CategoryPoster

import io.reactivex.functions.Function

internal object EmptyCategoriesOnError : Function<Throwable, List<CategoryPoster>> {
    override fun apply(it: Throwable): List<CategoryPoster> {
        return emptyList()
    }
}
