package com.galmevio.shifu.presenter.contracts

/**
 * View side of the order review screen; a rating the user did not give reads 0.
 */
interface IOrderReviewContract {

    /**
     * All four ratings read alike: 0 stands for a rating the user did not give.
     */
    val foodRating: Int

    val courierRating: Int

    val callCenterRating: Int

    val npsRating: Int

    val suggestions: String

    fun showProgress()

    fun hideProgress()

    fun showErrorMsg()

    fun close()

}
