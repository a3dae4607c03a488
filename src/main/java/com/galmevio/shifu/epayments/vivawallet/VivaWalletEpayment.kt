/*
 * Connects the Viva Wallet activity to the shared IEpayment flow: it builds the launch intent,
 * reads the returned status string and classifies it. Only STATUS_COMPLETED counts as success and
 * only STATUS_ERROR as failure, so STATUS_CANCEL is in neither list.
 */
package com.galmevio.shifu.epayments.vivawallet

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.reactivex.Single

object VivaWalletEpayment : IEpayment {
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        // Throws a NullPointerException when the payment system carries no Viva Wallet config.
        return PayVivaWalletActivity.newIntent(context,
                                               data.money,
                                               data.cardPaymentSystem.vivaWallet!!)
    }


    override fun getStatusFromResultData(intent: Intent): String {
        // returnStatusAndFinish always sets this extra, and an intent without it throws here.
        return intent.getStringExtra(PayVivaWalletActivity.EXTRA_PAYMENT_STATUS)!!
    }


    override fun convertStatus(context: Context, status: String): String {
        return when (status) {
            // Only the completed status becomes display text; any other status is returned as its
            // raw code.
            PayVivaWalletActivity.STATUS_COMPLETED -> context.getString(R.string.way_for_pay_status_success)
            else                                   -> status
        }
    }


    override fun getSuccessStatuses(): List<String> {
        return listOf(PayVivaWalletActivity.STATUS_COMPLETED)
    }


    override fun getErrorStatuses(): List<String> {
        return listOf(PayVivaWalletActivity.STATUS_ERROR)
    }


    override fun isGooglePayReady(context: Activity): Single<Boolean> {
        // Google Pay is never offered for this provider.
        return Single.just(false)
    }
}
