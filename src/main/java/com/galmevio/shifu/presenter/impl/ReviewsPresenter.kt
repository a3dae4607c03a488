/*
 * Shows a product's reviews with a per-star percentage breakdown and an average, and lets the user
 * add a review that updates the stored average. bindView must run first, since it sets the
 * lateinit contract and productId. Its success handler tallies ratings 1 to 5 into a map and
 * derives count and sum from it. It then passes percentages, the average and a newest-first list
 * to the contract, and copies the average into the cached Product. onReviewAdded reuses count and
 * sum to compute the new average after the review is saved.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.presenter.base.IReviewsPresenter
import com.galmevio.shifu.presenter.contracts.IReviewsContract
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct

open class ReviewsPresenter : IReviewsPresenter {

    protected open val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected open val pref: IPreferencesManager = KodeinX.kodein.instance()

    /**
     * Totals over ratings 1 to 5 from the last successful load; they stay 0 until one arrives.
     */
    private var count = 0
    private var sum = 0.0
    private lateinit var productId: String
    private lateinit var contract: IReviewsContract
    private var disposable = RxCompositeDisposable()
    private var product : Product? = null

    override fun bindView(contract: IReviewsContract, productId: String) {
        this.contract = contract
        this.productId = productId
        product = EventGetProduct.getProduct(productId)
        contract.showProgress()
        disposable.add(reviewApi.getDetailedReviews(productId)
            .subscribe({ list ->
                sum = 0.0
                count = 0
                val map = HashMap<Int, Int>().apply {
                    (1..5).forEach { put(it, 0) }
                }
                // With no reviews only the progress indicator is hidden, and count stays 0, so an
                // added review becomes the whole average.
                if (list == null || list.isEmpty()) {
                    contract.hideProgress()
                    return@subscribe
                }
                // map holds only keys 1 to 5, so a rating outside that range gives null and is
                // left out of the totals. Such a review still appears in the list shown below.
                list.forEach { review ->
                    map[review.rating]?.let {
                        map[review.rating] = it + 1
                    }
                }
                // Example: ratings 5, 5, 3 give map {3:1, 5:2}, so count is 3, sum is 13, and the
                // average is 4.33.
                map.forEach {
                    count += it.value
                    sum += (it.key * it.value)
                }
                // Every star level is reported, zeros included. In the example above, 5 shows
                // 66.7, 3 shows 33.3, and 1, 2 and 4 show 0.
                map.forEach {
                    contract.showRatingPercent(
                        ((it.value * 1.0) / count * 100),
                        it.key)
                }
                // Updates the cached product's averageReviews in place, only if the product was
                // found and already has one.
                product?.let {
                    it.averageReviews?.let {
                        it.rating = sum / count
                        it.reviewsCount = count
                    }
                }
                contract.showAverageValue(sum / count)
                contract.showReviews(list.sortedByDescending { it.timestamp })
                contract.hideProgress()
            }, {
                AppLogger.e(it)
                AppLogger.toCrashlytics(it)
                contract.hideProgress()
            }))
    }


    override fun unbindView() {
        disposable.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnAddReviewClick() {
        // An empty user number is treated as not logged in.
        if (pref.userNumber.isEmpty()) contract.showNeedLoginMsg()
        else contract.showAddReview()
    }

    override fun onReviewAdded(review: Review) {
        // The totals are copied now, so the flatMap works on the values from the time of the
        // click.
        val sum = this.sum
        val count = this.count
        contract.showProgress()
        disposable.add(
            reviewApi.addReview(productId, review)
                .flatMap {
                    val averageReviews = AverageReviews().apply {
                        reviewsCount = count + 1
                        // This line reads reviewsCount, which the line above just set. Example:
                        // sum 13, count 3 and a new rating of 4 give 17 / 4 = 4.25.
                        rating = (sum + review.rating) / reviewsCount
                    }
                    reviewApi.setAverageReview(productId, averageReviews)
                }.subscribe({
                    contract.hideProgress()
                    // setAverageReview reports failure by emitting false, which shows the same
                    // error as a thrown exception.
                    if (!it) contract.showErrorAddingReview()
                }, {
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                    contract.hideProgress()
                    contract.showErrorAddingReview()
                }))
    }
}
