/*
 * Launches the LiqPay payment screen and maps the status strings it returns, in the same start,
 * read, classify and convert order as FondyEpayment; Google Pay readiness is delegated to
 * PayLiqPayActivity.
 */
package com.galmevio.shifu.epayments.liqpay

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.reactivex.Single

object LiqPayEpayment: IEpayment {
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        // Missing LiqPay settings throw through !!, and a null statusUrl is passed on as an empty
        // string.
        return PayLiqPayActivity.newIntent(context,
                PayLiqPayActivity.Data(data.cardPaymentSystem.liqPay!!,
                        data.phone, data.money, data.orderId, data.description, data.statusUrl ?: "", data.googlePay))
    }

    override fun getStatusFromResultData(intent: Intent) =
            intent.getStringExtra("status")!!

    override fun convertStatus(context: Context, status: String): String {
        return when (status) {
            "success" -> context.getString(R.string.way_for_pay_status_success)
            "wait_accept" -> context.getString(R.string.way_for_pay_status_pending)
            else -> status
        }
    }

    override fun getSuccessStatuses(): List<String> {
        // wait_accept counts as a success here, although convertStatus shows it with the pending
        // text.
        return listOf("success", "wait_accept")
    }

    override fun getErrorStatuses(): List<String> {
        return listOf("error")
    }

    override fun isGooglePayReady(context: Activity): Single<Boolean> {
        return PayLiqPayActivity.isGooglePayReadyToPay(context)
    }
}
