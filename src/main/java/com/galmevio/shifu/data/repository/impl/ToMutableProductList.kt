/*
 * Copies a product list into a new mutable list, so changes don't touch the source.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.Function

internal object ToMutableProductList : Function<List<Product>, List<Product>> {
    override fun apply(it: List<Product>): List<Product> = it.toMutableList()
}
