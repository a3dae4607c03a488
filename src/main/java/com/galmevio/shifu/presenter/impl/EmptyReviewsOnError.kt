/*
 * Maps any Throwable to an empty review map, ignoring the error's type and message.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews

import io.reactivex.functions.Function

object EmptyReviewsOnError : Function<Throwable, Map<String, AverageReviews>> {
    override fun apply(t: Throwable): Map<String, AverageReviews> {
        return emptyMap()
    }
}
