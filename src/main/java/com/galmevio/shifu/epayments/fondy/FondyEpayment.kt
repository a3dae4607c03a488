/*
 * Launches a Fondy card payment and interprets the status string it returns. Callers start the
 * intent from createPaymentIntent, read the result's "status" extra with getStatusFromResultData,
 * then check that status against the success and error lists and convert it for display; Google
 * Pay is always reported as unavailable.
 */
package com.galmevio.shifu.epayments.fondy

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.cloudipsp.android.Currency
import com.cloudipsp.android.Receipt
import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.github.welvotec.fondy.PayFondyActivity
import io.reactivex.Single

object FondyEpayment: IEpayment {
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        val moneyCode = context.getString(R.string.currency_code)
        // The currency_code resource is matched against each Currency constant's toString; if none
        // matches, IllegalArgumentException is thrown.
        val currency = Currency.values().firstOrNull { moneyCode == it.toString() } ?: throw IllegalArgumentException("Unknown currency")
        // The merchant is parsed with toInt, so missing Fondy settings or a non-numeric merchant
        // throw here.
        return PayFondyActivity.newIntent(context, data.cardPaymentSystem.fondy!!.merchant!!.toInt(), data.orderId, data.money, currency, context.getString(R.string.app_name))
    }

    override fun getStatusFromResultData(intent: Intent) =
            intent.getStringExtra("status")!!

    override fun convertStatus(context: Context, status: String): String {
        return when (status) {
            // Only approved gets localized text; declined and any other status come back
            // unchanged.
            Receipt.Status.approved.toString() -> context.getString(R.string.way_for_pay_status_success)
            else -> status
        }
    }

    override fun getSuccessStatuses(): List<String> {
        return listOf(Receipt.Status.approved.toString())
    }

    override fun getErrorStatuses(): List<String> {
        return listOf(Receipt.Status.declined.toString())
    }

    override fun isGooglePayReady(context: Activity): Single<Boolean> {
        return Single.just(false)
    }
}
