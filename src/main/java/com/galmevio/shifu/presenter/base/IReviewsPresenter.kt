package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.presenter.contracts.IReviewsContract

/**
 * Presenter of a product's reviews: the list, the rating split and adding a review.
 */
interface IReviewsPresenter {

    /**
     * productId picks whose reviews are loaded and where a new one goes.
     */
    fun bindView(contract: IReviewsContract, productId: String)

    fun unbindView()

    fun onBtnCloseClick()

    fun onBtnAddReviewClick()

    /**
     * Takes the review the add-review screen gave back through closeWithResult.
     */
    fun onReviewAdded(review: Review)

}
