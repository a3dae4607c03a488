/*
 * Collects the ratings and suggestions from the bound view and sends them as one EstimateOrder for
 * the stored user number. It then reports the outcome back to the view on the Android main thread.
 * bindView must run before any click handler, because contract is lateinit. The request's
 * subscription is kept in a composite that unbindView disposes.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.firebaseAPI.review.IReviewApi
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import com.galmevio.shifu.presenter.base.IOrderReviewPresenter
import com.galmevio.shifu.presenter.contracts.IOrderReviewContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

open class OrderReviewPresenter : IOrderReviewPresenter {

    private lateinit var contract: IOrderReviewContract

    protected val reviewApi: IReviewApi = KodeinX.kodein.instance()
    protected val pref: IPreferencesManager = KodeinX.kodein.instance()

    private val disposables = RxCompositeDisposable()


    override fun bindView(contract: IOrderReviewContract) {
        this.contract = contract
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnSendReviewClick() {
        // Progress is shown before the request starts, and both result callbacks below hide it
        // again.
        contract.showProgress()
        // The stored number is passed to addOrderReview unchanged.
        val userNumber: String = pref.userNumber

        val order: EstimateOrder = EstimateOrder().apply {
            courier = contract.courierRating
            sushiQuality = contract.foodRating
            nsp = contract.npsRating
            callCenter = contract.callCenterRating
            suggestions = contract.suggestions
        }

        // The request errors if no result arrives within 10 seconds. Both callbacks first hide
        // progress; success then closes the screen, while failure or timeout shows an error and
        // leaves the screen open.
        disposables.add(reviewApi.addOrderReview(userNumber, order)
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer {
                            contract.hideProgress()
                            contract.close()
                        },
                        Consumer {
                            contract.hideProgress()
                            contract.showErrorMsg()
                        }
                ))
    }
}
