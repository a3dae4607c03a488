/*
 * Builds a new ProductModifier that copies the listed fields of the given modifier but takes its
 * price from the second argument, leaving the input modifier unchanged; it is called as a plain
 * function, as ConvertIikoHistoryModifier(m, 120.0).
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.shifu.ProductModifier

internal object ConvertIikoHistoryModifier : (ProductModifier, Double) -> ProductModifier {
    override fun invoke(modifier: ProductModifier, price: Double): ProductModifier = ProductModifier(
            modifierId = modifier.modifierId,
            name = modifier.name,
            price = price,
            amount = modifier.amount,
            defaultAmount = modifier.defaultAmount,
            maxAmount = modifier.maxAmount,
            minAmount = modifier.minAmount,
            required = modifier.required,
            hideIfDefaultAmount = modifier.hideIfDefaultAmount)

}
