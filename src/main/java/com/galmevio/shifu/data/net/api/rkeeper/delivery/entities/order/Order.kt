/*
 * Turns a domain Product into a nested order line for the delivery API. The product becomes a DISH
 * entry, and its items list holds one MODIFIER entry for each of its modifiers. Quantities are
 * multiplied by 1000 on the way out, and toPrice divides by the same factor.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductModifier

data class Order(
    val id: String,
    val type: ProductType,
    val qnt: Int,
    val crm: Boolean = false,
    val items: List<Order>? = null
) {

    companion object {
        private const val DIVIDER = 1000
        fun from(product: Product): Order {
            return Order(
                id = product.id,
                type = ProductType.DISH,
                qnt = toServerAmount(product.amount),
                items = createModifiers(product)
            )
        }

        /**
         * Modifiers from all groups are flattened first, and the product's own modifiers come
         * after them, so the child list keeps that order. A product with no modifiers gives an
         * empty list, not null.
         */
        private fun createModifiers(product: Product): MutableList<Order> {
            val list = mutableListOf<Order>()
            val groupModifiers = arrayListOf<ProductModifier>()
                .apply {
                    product.groupModifiers.forEach { groupModifier ->
                        addAll(groupModifier.modifiers)
                    }
                }.map {
                    Order(
                        id = it.modifierId,
                        type = ProductType.MODIFIER,
                        qnt = toServerAmount(it.amount)
                    )
                }
            val modifiers = product.modifiers.map {
                Order(
                    id = it.modifierId,
                    type = ProductType.MODIFIER,
                    qnt = toServerAmount(it.amount)
                )
            }
            list.addAll(groupModifiers)
            list.addAll(modifiers)

            return list
        }


        internal fun toServerAmount(amount: Int): Int {
            // For example, an amount of 2 is sent as 2000.
            return amount * DIVIDER
        }

        /**
         * Converting to Double before dividing keeps the fraction, so 1500 gives 1.5.
         */
        fun toPrice(amount: Int): Double {
            return amount.toDouble() / DIVIDER
        }
    }
}
