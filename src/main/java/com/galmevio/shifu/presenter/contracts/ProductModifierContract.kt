/*
 * Calls the product modifier presenter makes on its view to fill the screen (name, variants,
 * modifiers, group modifiers), keep the sum and quantity shown, show its messages and close.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier

/**
 * View side of the product modifier screen.
 */
interface ProductModifierContract {

    fun setProductName(name: String)

    fun setProductVariants(productVariants: List<Product>)

    fun setModifiers(productModifiers: List<ProductModifier>)

    fun setGroupModifiers(productGroupModifiers: List<ProductGroupModifier>)

    fun setSum(sum: Double)

    fun setQuantity(quantity: Int)

    /**
     * Names the group and the least amount that must be picked in it.
     */
    fun showMinAmountForGroupMsg(categoryName: String, minAmount: Int)

    fun showOutOfStockMsg()

    fun showProductAddedMessage(product: Product)

    fun close()

}
