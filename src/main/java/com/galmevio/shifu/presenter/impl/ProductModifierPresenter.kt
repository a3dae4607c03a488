/*
 * Drives a product-configuration dialog. bindView lists the product or its variants, and
 * onProductSelected picks one, resets its amount and fills the modifier lists. Each handler
 * changes amounts in place on currentProduct or on a modifier, then calls updateData to push price
 * and quantity to the view. onBtnAddClick checks group minimums, then either merges into a
 * matching basket line or adds a new one, notifies listeners and closes. bindView must precede
 * every other call, since contract is lateinit.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier
import com.galmevio.shifu.domain.model.shifu.ProductModifier
import com.galmevio.shifu.presenter.base.IProductModifierPresenter
import com.galmevio.shifu.presenter.contracts.ProductModifierContract
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.constants.Constants

open class ProductModifierPresenter : IProductModifierPresenter {
    protected lateinit var contract: ProductModifierContract

    /**
     * Выбранный в данный момент продукт (или вариант продукта)
     */
    protected var currentProduct: Product? = null

    protected val constants: Constants = KodeinX.kodein.instance()
    protected val eventManager: EventManager = KodeinX.kodein.instance()
    protected val basketUseCase: BasketUseCase = KodeinX.kodein.instance()

    override fun bindView(contract: ProductModifierContract, product: Product) {
        // Quantities are edited on the object built by Product(product), not on the argument
        // passed in.
        val productCopy: Product = Product(product)


        this.contract = contract
        // This clears any selection left from an earlier binding. With variants, nothing is
        // selected until onProductSelected, so updateData shows sum 0.0 and quantity 0.
        currentProduct = null

        // Если продукт не представлен вариациями, показываем его
        if (productCopy.productVariants.isEmpty()) {
            if (productCopy.amount > 0) {
                currentProduct = productCopy
            }

            contract.setProductName(productCopy.name)
            contract.setProductVariants(listOf(productCopy))
        } else {
            contract.setProductName(productCopy.name)
            contract.setProductVariants(productCopy.productVariants)
        }

        updateData()

    }

    override fun unbindView() {}

    override fun onBtnPlusClick() {
        // The check counts units with the same id already in the basket, plus the current amount
        // and one step. For example, with 2 in the basket, amount 1, step 1 and leftovers 4:
        // 2+1+1=4 passes, but the next press gives 5 and shows the out-of-stock message. Products
        // without leftovers are never limited.
        currentProduct?.let { product ->
            val count = basketUseCase.getProductList()
                    .filter { it.id == product.id }
                    .sumBy { it.amount }

            // если в наличии достаточно товара
            if (!product.hasStorageLeftovers() ||
                    (count + product.amount + product.quantityStep <= product.storageLeftovers)) {
                product.increaseQuantity()
            } else {
                contract.showOutOfStockMsg()
            }
            updateData()
        }
    }

    override fun onBtnMinusClick() {
        currentProduct?.let { product ->
            product.decreaseQuantity()

            // Не позволяем опустить количество ниже минимального
            if (product.amount < product.minQuantity) {
                // With minQuantity 1 and a step of 1, amount 1 drops to 0 here and is raised back
                // to 1.
                product.increaseQuantity()
            }

            updateData()
        }
    }

    override fun onBtnAddClick() {
        // Проверяем минимально допустимое количество для каждой группы модификаторов
        currentProduct?.let { product ->

            product.groupModifiers.forEach { groupModifier ->
                val minAmount = groupModifier.minAmount
                val sumAmounts = groupModifier.modifiers.sumBy { it.amount }

                // The return exits onBtnAddClick itself, not just the forEach, so nothing is added
                // and the dialog stays open. For example, minAmount 2 with modifier amounts 1 and
                // 0 gives sum 1, so the message is shown.
                if (minAmount > sumAmounts) {
                    contract.showMinAmountForGroupMsg(groupModifier.name, groupModifier.minAmount)
                    return
                }
            }
            val sameProduct: Product? = basketUseCase.findSameProduct(product)
            if (sameProduct != null) {
                // The matching basket line absorbs the whole dialog amount and is saved. Only this
                // branch calls notifyTotalSumHasChanged.
                sameProduct.amount += product.amount
                basketUseCase.updateProductDB(sameProduct)
                contract.showProductAddedMessage(sameProduct)
                eventManager.notifyTotalSumHasChanged()
            } else {
                // "сохранение" amount
                product.amount -= 1
                basketUseCase.addProduct(product, true)
                contract.showProductAddedMessage(product)
            }
            eventManager.notifyThatProductAdded()
            contract.close()
        }
    }

    override fun onProductSelected(product: Product) {
        // отсавлять начальное amount у  одного и того же продукта
        if (product != currentProduct) {
            product.amount = product.minQuantity
        }
        var groupModifier: ProductGroupModifier? = null
        // Если скрытые группы модификаторов не показываются, оставляем только видимые
        if (!constants.showHiddenGroupModifiers || product.groupModifiers.isEmpty()) {
            groupModifier = product.groupModifiers.firstOrNull { it.hidden == false }
        } else {
            contract.setGroupModifiers(product.groupModifiers)
        }
        // Обновляем представление, если есть хотя бы одна видимая группа
        groupModifier?.let {
            contract.setGroupModifiers(product.groupModifiers.filter { it.hidden == false })
        }

        if (!product.modifiers.isEmpty()) {
            contract.setModifiers(product.modifiers)
        }

        currentProduct = product

        updateData()
    }

    override fun onModifierItemClick(modifier: ProductModifier) {
        // Required modifiers ignore taps. Others toggle between 0 and 1, so an amount of 3 becomes
        // 0.
        if (!modifier.required) {
            if (modifier.amount > 0) {
                // "сожранение" amount
                modifier.amount = 0
            } else {
                // "сохранение" amount
                modifier.amount = 1
            }
        }

        updateData()
    }

    override fun onModifierBtnPlusClick(modifier: ProductModifier) {
        // A maxAmount of 0 means no upper limit.
        if ((modifier.maxAmount == 0) || (modifier.amount < modifier.maxAmount)) {
            modifier.amount += 1
        }
        updateData()
    }

    override fun onModifierBtnMinusClick(modifier: ProductModifier) {
        // The amount never drops below the modifier's minAmount.
        if (modifier.amount > modifier.minAmount) {
            modifier.amount -= 1
        }
        updateData()
    }

    override fun onGroupModifierItemClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        // Рассчитываем сумму полей amount для проверки лимитов количества
        val sumAmounts: Int = groupModifier.modifiers.map { it.amount }.sum()

        // For a non-required modifier, switching on needs the group sum below maxAmount, while
        // switching off is allowed whenever the sum is at most maxAmount. A maxAmount of 0 lifts
        // the limit. For example, with max 2 and sum 2, tapping an unselected modifier does
        // nothing.
        if ((modifier.required == false &&
                        (((sumAmounts < groupModifier.maxAmount) && (modifier.amount == 0)) ||
                                ((sumAmounts <= groupModifier.maxAmount) && (modifier.amount > 0)) ||
                                groupModifier.maxAmount == 0))
        ) {
            if (modifier.amount > 0) {
                modifier.amount = 0
            } else {
                modifier.amount = 1
            }
        }

        updateData()
    }

    override fun onGroupModifierBtnPlusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        val sumAmounts: Int = groupModifier.modifiers.map { it.amount }.sum()
        // Both the modifier's own limit and the group total must allow the step, and 0 means
        // unlimited for either. For example, with group max 3 and sum 3, the press is ignored.
        if ((((modifier.maxAmount == 0) || (modifier.amount < modifier.maxAmount)) &&
                        ((sumAmounts < groupModifier.maxAmount) || (groupModifier.maxAmount == 0)))
        ) {
            modifier.amount += 1
        }
        updateData()
    }

    override fun onGroupModifierBtnMinusClick(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        if (modifier.amount > modifier.minAmount) {
            modifier.amount -= 1
        }
        updateData()
    }

    override fun onChildModifierSelected(groupModifier: ProductGroupModifier, modifier: ProductModifier) {
        // Обрабатываем взаимоисключение и обязательность
        if (groupModifier.maxAmount == 1) {
            val isSelected: Boolean = modifier.amount == 1
            groupModifier.modifiers.forEach { it.amount = 0 }
            modifier.amount = 1

            if (isSelected && groupModifier.minAmount == 0) {
                modifier.amount = 0
            }
        }

        updateData()
    }

    private fun updateData() {
        currentProduct?.let {
            // With no selection, the sum is 0.0 and the quantity is 0. Otherwise the view gets
            // priceForQuantity and the current amount.
            contract.setSum(it.priceForQuantity)
        } ?: contract.setSum(0.0)

        contract.setQuantity(currentProduct?.amount ?: 0)
    }
}
