/*
 * Keeps only the products whose idProduct equals one fixed id, then returns up to four distinct
 * ones picked at random from them.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.factory.SousSalesFragment
import java.util.Random

class SousSalesPresenter(
        val basketUseCase: BasketUseCase) : BasePresenter<SousSalesFragment> {


    override fun setView(t: SousSalesFragment) {

    }


    override fun unbindView() {

    }

    fun getAdditionalProducts(mProductsList: List<Product>): List<Product> {
        val random = Random()
        val list = ArrayList<Product>()
        var randomInt: Int

        for (i in mProductsList.indices) {
            // The !! throws as soon as it meets a product whose idProduct is null.
            if (mProductsList[i].idProduct!! == "d352addd-f724-4743-8d24-8a7225e76f9e") {
                list.add(mProductsList[i])
            }
        }
        // Result size is min(4, list.size): six matches give four, two give two.
        val result = ArrayList<Product>()
        var i = 0
        // pick up to 4 distinct random products, retrying on duplicates
        while (i<4 && i < list.size){

            randomInt = random.nextInt(list.size)
            // On a repeat, i-- cancels the following i++, so only new picks count.
            if (!result.contains(list[randomInt])) result.add(list[randomInt])  else i--
            i++
        }
        return result
    }



}
