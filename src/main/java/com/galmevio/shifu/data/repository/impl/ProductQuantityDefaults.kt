/*
 * When invoked, sets the given product's quantity step and minimum quantity to 100, changing it in
 * place.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.Product

internal class ProductQuantityDefaults(private val product: Product) : () -> Unit {
    override fun invoke() {
        product.quantityStep = 100
        product.minQuantity = 100
    }
}
