/*
 * Calls the reviews presenter makes on its view; showRatingPercent pairs a share of the reviews
 * with the rating value it belongs to.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review

/**
 * View side of a product's reviews screen.
 */
interface IReviewsContract {

    fun showProgress()

    fun hideProgress()

    fun showReviews(reviews: List<Review>)

    fun showAverageValue(value: Double)

    fun showRatingPercent(percent: Double, rating: Int)

    fun showAddReview()

    fun showNeedLoginMsg()

    fun showErrorAddingReview()

    fun close()

}
