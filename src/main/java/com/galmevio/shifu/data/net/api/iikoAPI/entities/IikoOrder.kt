/*
 * Defines the nested order payload for the iikoAPI network layer: an organization, an order with
 * items, payments and an optional address, and a customer, with most numbers held as strings.
 * Item.from is the one piece of logic. It turns a domain Product into an Item by keeping only
 * modifiers that were picked or are required, whether standalone or inside groups. It also
 * converts gram quantities to kilograms. The other types only carry data, with no shared state or
 * required call order.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

import com.galmevio.shifu.domain.model.shifu.MeasureUnit
import com.galmevio.shifu.domain.model.shifu.Product

data class IikoOrder(
    val organization: String,
    val order: Order,
    val customer: Customer,
    val deliveryTerminalId: String? = null,
    val discountCardTypeId: String? = null,
    val applicableManualConditions: List<String>? = null
) {

    /**
     * Counts, percents and the date are plain strings, so any formatting must be done by whoever
     * builds the Order.
     */
    data class Order(
        val discountCardTypeId: String? = null,
        val phone: String,
        val isSelfService: Boolean,
        val comment: String? = null,
        val address: Address?,
        val date: String,
        val personsCount: String? = null,
        val discountPercent: String? = null,
        val marketingSource: String? = null,
        val items: List<Item>,
        val paymentItems: List<PaymentItem>
    )

    data class PaymentItem(
        val sum: String,
        val paymentType: PaymentType,
        val isProcessedExternally: Boolean,
        val additionalData: Any? = null,
    )

    data class PaymentType(
        val id: String,
    )

    /**
     * When no modifiers are given, the list defaults to an empty ArrayList rather than null.
     */
    data class Item(
        val id: String,
        val code: String?,
        val sum: String?,
        val amount: String,
        val modifiers: List<Modifier> = ArrayList()
    ) {

        companion object {
            fun from(product: Product): Item {
                // Only modifiers that were picked or are required go into the order
                val modifiers = product.modifiers
                    .filter { it.amount > 0 || it.required }
                    .map { Modifier(it.modifierId, it.name, it.amount, it.article) }

                // Each kept group modifier also records its group's modifierId and name as groupId
                // and groupName, while standalone modifiers leave both null.
                val groupModifiers = product.groupModifiers.flatMap { group ->
                    group.modifiers
                        .filter { it.amount > 0 || it.required }
                        .map { modifier ->
                            Modifier(
                                modifier.modifierId,
                                modifier.name,
                                modifier.amount,
                                modifier.article,
                                group.modifierId,
                                group.name
                            )
                        }
                }

                // Standalone modifiers come first, then group modifiers in group order.
                val resultModifiers = mutableListOf<Modifier>()
                resultModifiers.addAll(modifiers)
                resultModifiers.addAll(groupModifiers)

                // Products measured in grams are sent in kilograms
                val amount = if (product.measureUnit == MeasureUnit.GRAM) {
                    // For example, 250 grams becomes 0.25 and is sent as "0.25".
                    product.amount / 1000.0
                } else {
                    // Other units keep their number unchanged, so an amount of 2 is sent as "2.0".
                    product.amount.toDouble()
                }

                // The sum is the product's priceForQuantity as text, and the article becomes the
                // item code.
                return Item(
                    id = product.id,
                    code = product.article,
                    sum = product.priceForQuantity.toString(),
                    amount = amount.toString(),
                    modifiers = resultModifiers,
                )
            }
        }
    }

    data class Customer(
        val id: String,
        val name: String,
        val phone: String,
    )

    /**
     * Unlike Item.amount, a modifier's amount stays an Int.
     */
    data class Modifier(
        val id: String,
        val name: String,
        val amount: Int,
        val code: String? = null,
        val groupId: String? = null,
        val groupName: String? = null,
    )

    data class Address(
        val city: String,
        val street: String,
        val streetId: String? = null,
        val home: String,
        val housing: String? = null,
        val apartment: String,
        val comment: String? = null,
        val floor: String,
        val entrance: String,
    )
}
