package com.galmevio.shifu.epayments.base

import android.app.Activity
import android.content.Context
import android.content.Intent

import io.reactivex.Single

/**
 * The IEpayment of a zone without a card payment provider (PaymentTypes.NONE): Google Pay is never
 * ready, no payment can be started and no status counts as success.
 */
object NoEpayment : IEpayment {
    override fun isGooglePayReady(context: Activity): Single<Boolean> = Single.just(false)

    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent =
            throw UnsupportedOperationException("No card payment provider")

    override fun getStatusFromResultData(intent: Intent): String = intent.getStringExtra("status") ?: ""

    override fun convertStatus(context: Context, status: String): String = status

    override fun getSuccessStatuses(): List<String> = emptyList()

    override fun getErrorStatuses(): List<String> = emptyList()
}
