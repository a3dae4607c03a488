package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.IOrderReviewContract

/**
 * Presenter of the order review screen: sends the ratings the user gave the order.
 */
interface IOrderReviewPresenter {

    fun bindView(contract: IOrderReviewContract)

    fun unbindView()

    fun onBtnCloseClick()

    /**
     * Ratings the user did not give come from the view as 0.
     */
    fun onBtnSendReviewClick()

}
