/*
 * Checks the rating and text the user entered in the bound view. When both pass, it builds a
 * Review stamped with the stored user name and phone and hands it back through closeWithResult.
 * bindView must run before any click handler, because the contract is lateinit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IAddReviewPresenter
import com.galmevio.shifu.presenter.contracts.IAddReviewContract

class AddReviewPresenter : IAddReviewPresenter {

    private lateinit var mContract: IAddReviewContract

    /**
     * Resolved from the global Kodein container when the presenter is constructed.
     */
    private val mPreferencesManager: IPreferencesManager = KodeinX.kodein.kodein.Instance(object : TypeReference<IPreferencesManager>() {})
    private val mDisposable = RxCompositeDisposable()


    override fun bindView(contract: IAddReviewContract) {
        mContract = contract
    }

    override fun unbindView() {
        mDisposable.dispose()
    }


    override fun onBtnCloseClick() {
        mContract.close()
    }

    override fun onBtnAddReviewClick() {
        val rating = mContract.rating
        val review = mContract.comment
        // The rating is checked first, so a zero rating with empty text shows only the rate
        // prompt.
        if (rating == 0) {
            mContract.showRateItMsg()
        } else if (review.isEmpty()) {
            mContract.showAddReviewMsg()
        } else {
            val reviewRequest = Review()
            reviewRequest.rating = rating
            reviewRequest.textReview = review
            // Seconds since the epoch, so 1700000000123 ms becomes 1700000000.
            reviewRequest.timestamp = System.currentTimeMillis() / 1000
            reviewRequest.name = mPreferencesManager.userName
            reviewRequest.phone = mPreferencesManager.userNumber
            mContract.closeWithResult(reviewRequest)

        }
    }

}
