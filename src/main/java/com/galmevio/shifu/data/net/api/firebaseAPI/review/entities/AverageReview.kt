package com.galmevio.shifu.data.net.api.firebaseAPI.review.entities

/**
 * The splash presenter's name for a product's average rating and review count.
 */
typealias AverageReview = AverageReviews
