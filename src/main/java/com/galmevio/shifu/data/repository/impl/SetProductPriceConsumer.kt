/*
 * Overwrites the captured product's price with each price entry it receives, so the last entry
 * seen wins.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.DifferentPricesOn
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.functions.Consumer

internal class SetProductPriceConsumer(private val product: Product) : Consumer<DifferentPricesOn> {
    override fun accept(dpo: DifferentPricesOn) {
        product.productPrice = dpo.price
    }
}
