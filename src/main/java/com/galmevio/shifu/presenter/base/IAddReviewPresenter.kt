package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.presenter.contracts.IAddReviewContract

/**
 * Presenter of the add-review screen: checks the rating and comment and hands the review back.
 */
interface IAddReviewPresenter {

    fun bindView(contract: IAddReviewContract)

    fun unbindView()

    fun onBtnCloseClick()

    /**
     * Per the contract, a rating of 0 means none was picked.
     */
    fun onBtnAddReviewClick()

}
