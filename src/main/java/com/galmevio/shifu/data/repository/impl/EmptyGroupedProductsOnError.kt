/*
 * Error fallback that swallows any throwable and yields an empty list of grouped products instead.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts

import io.reactivex.functions.Function

internal object EmptyGroupedProductsOnError : Function<Throwable, List<GroupedProducts>> {
    override fun apply(it: Throwable): List<GroupedProducts> = listOf()
}
