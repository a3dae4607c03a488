/*
 * Declares the review operations: reading all average ratings once, streaming one product's
 * detailed reviews, and writing reviews, averages and order reviews, with each write reporting its
 * outcome as a Boolean.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.review

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder

import io.reactivex.Flowable
import io.reactivex.Single

interface IReviewApi {
    fun getAverageReviews(): Single<Map<String, AverageReviews>>
    fun getDetailedReviews(productId: String): Flowable<List<Review>>
    fun addReview(productId: String, review: Review): Single<Boolean>
    fun setAverageReview(productId: String, averageReviews: AverageReviews): Single<Boolean>
    fun addOrderReview(phone: String, orderReview: EstimateOrder): Single<Boolean>

    companion object {
        // Always builds a new ReviewApi, which resolves its database reference from KodeinX.
        fun createApi(): IReviewApi {
            return ReviewApi()
        }
    }
}
