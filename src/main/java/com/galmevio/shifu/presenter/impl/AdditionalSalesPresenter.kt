/*
 * Picks up to four random products from a list that are not already in the basket, to suggest as
 * extra purchases, and its view hooks do nothing.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.AdditionalSalesFragment

import java.util.Random

class AdditionalSalesPresenter(val basketUseCase: BasketUseCase) : BasePresenter<AdditionalSalesFragment> {

    fun getAdditionalProducts(mProductsList: List<Product>): List<Product> {
        val numberOfAdditionalProducts = 4
        var notAddedProducts: MutableList<Product> = ArrayList()

        val random = Random()
        var i = 0
        val length = mProductsList.size
        while (i < length) {

            // Relies on Product equality, and the basket list is fetched again for each element.
            if (!basketUseCase.getProductList().contains(mProductsList[i])) {
                notAddedProducts.add(mProductsList[i])
            }
            i++
        }
        val additionalProducts: MutableList<Product> = ArrayList()
        var a = 0
        // Loops until it has four distinct picks or has taken every candidate, and a repeated pick
        // undoes the increment of a, so two candidates come back as both in random order.
        while (a < numberOfAdditionalProducts && a < notAddedProducts.size){
            val index = random.nextInt(notAddedProducts.size)
            if (!additionalProducts.contains(notAddedProducts[index]))
                additionalProducts.add(notAddedProducts[index])
            else
                a--
            a++
        }
        return additionalProducts
    }

    override fun setView(t: AdditionalSalesFragment) {
    }

    override fun unbindView() {
    }
}
