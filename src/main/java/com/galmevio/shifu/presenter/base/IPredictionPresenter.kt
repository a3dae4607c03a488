package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.PredictionContract

/**
 * Presenter of the prediction dialog: shows the prediction once the animation ends and shares it.
 */
interface IPredictionPresenter {

    fun bindView(contract: PredictionContract)

    fun unbindView()

    /**
     * The prediction is shown only from here, not on bind.
     */
    fun onAnimationEnd()

    fun onBtnShareClick()

}
