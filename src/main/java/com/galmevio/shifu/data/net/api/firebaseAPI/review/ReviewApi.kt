/*
 * Implements IReviewApi over a Firebase Realtime Database reference, wrapping every read and write
 * in RxFirebaseDatabase. Averages sit under reviews_fb/average_values by product id, detailed
 * reviews under reviews_fb/detailed_values by product id then timestamp, and order reviews under
 * review by day count then formatted phone.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.review

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.data.net.api.firebaseAPI.utils.TimeSpanUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import com.galmevio.shifu.view.utils.TextHelper

import durdinapps.rxfirebase2.RxFirebaseDatabase

import io.reactivex.Flowable
import io.reactivex.Single

open class ReviewApi : IReviewApi {
    /**
     * Resolved once per instance when it is constructed; a subclass may override it.
     */
    protected open var databaseReference: DatabaseReference = KodeinX.kodein.instance<DatabaseReference>()

    override fun getAverageReviews(): Single<Map<String, AverageReviews>> {
        val reference = databaseReference.child("reviews_fb")
                .child("average_values")
        // Reads the node once and maps each child key to its parsed value; the !! turns a null key
        // or value into an error on the Single.
        return RxFirebaseDatabase.observeSingleValueEvent(reference) { dataSnapshot ->
                    val result = HashMap<String, AverageReviews>()
                    for (i in dataSnapshot.children) {
                        result[i.key!!] = i.getValue(AverageReviews::class.java)!!
                    }
                    result.toMap()
                }.toSingle()
    }

    override fun getDetailedReviews(productId: String): Flowable<List<Review>> {
        val reference = databaseReference.child("reviews_fb")
                .child("detailed_values")
                .child(productId)
        // observeValueEvent keeps listening, so a new full list is emitted each time this
        // product's node changes.
        return RxFirebaseDatabase.observeValueEvent(reference) { dataSnapshot ->
                    val result = ArrayList<Review>()
                    for (i in dataSnapshot.children) {
                        result.add(i.getValue(Review::class.java)!!)
                    }

                    result
                }
    }

    override fun addReview(productId: String, review: Review): Single<Boolean> {
        val reference = databaseReference.child("reviews_fb")
                .child("detailed_values")
                .child(productId)
                .child(review.timestamp.toString())
        // Completion maps to true and any error to false, so subscribers never receive an error
        // from a write.
        return RxFirebaseDatabase.setValue(reference, review)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
    }

    override fun setAverageReview(productId: String, averageReviews: AverageReviews): Single<Boolean> {
        val reference = databaseReference.child("reviews_fb")
                .child("average_values")
                .child(productId)
        // setValue replaces the whole stored average for this product.
        return RxFirebaseDatabase.setValue(reference, averageReviews)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
    }

    override fun addOrderReview(phone: String, orderReview: EstimateOrder): Single<Boolean> {
        // A second review from the same formatted phone on the same day count overwrites the
        // first.
        val reference = databaseReference.child("review")
                .child(TimeSpanUtil.currentDayCount().toString())
                .child(TextHelper.formatPhoneNumber(phone))
        return RxFirebaseDatabase.setValue(reference, orderReview)
                .toSingleDefault(true)
                .onErrorReturnItem(false)
    }
}
