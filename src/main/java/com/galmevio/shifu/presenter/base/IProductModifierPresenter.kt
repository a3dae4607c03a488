/*
 * Contract of the presenter behind the product modifier screen: bindView hands it the view and the
 * product the screen opens for, and the view then forwards each tap as a call. Plain modifiers and
 * modifiers inside a group get separate item, plus and minus callbacks, the group ones also
 * carrying their group; unbindView ends the binding.
 */
package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.contracts.ProductModifierContract

/**
 * Presenter of the product modifier screen: variant, amount and modifiers of one product before it
 * goes to the basket.
 */
interface IProductModifierPresenter {

    fun bindView(contract: ProductModifierContract, product: Product)

    fun unbindView()

    fun onBtnPlusClick()

    fun onBtnMinusClick()

    fun onBtnAddClick()

    /**
     * A product picked from the variant list the view was given.
     */
    fun onProductSelected(product: Product)

    fun onModifierItemClick(modifier: ProductModifier)

    fun onModifierBtnPlusClick(modifier: ProductModifier)

    fun onModifierBtnMinusClick(modifier: ProductModifier)

    fun onGroupModifierItemClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)

    fun onGroupModifierBtnPlusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)

    fun onGroupModifierBtnMinusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier)

    /**
     * A child modifier picked within a group.
     */
    fun onChildModifierSelected(groupModifier: ProductGroupModifier, modifier: ProductModifier)

}
