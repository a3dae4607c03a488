/*
 * Runs payments by opening PayCleverActivity with the merchant login and password from the card
 * payment system, plus the order id, amount and description, and then reads back its "status"
 * extra.
 */
package com.galmevio.shifu.epayments.clever

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.reactivex.Single

object CleverEpayment: IEpayment {
    override fun isGooglePayReady(context: Activity): Single<Boolean> {
        return  Single.just(false)
    }

    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        // Requires a clever configuration; when it is null, the !! throws NullPointerException
        // before any Intent is built.
        with(data.cardPaymentSystem.clever!!)  {
            return PayCleverActivity.newIntent(context, PayCleverActivity.Data(
                    merchantLogin,
                    merchantPass,
                    data.orderId,
                    data.money,
                    data.description
            ))
        }
    }

    override fun getStatusFromResultData(intent: Intent): String {
        // Throws if the result Intent carries no status extra.
        return  intent.getStringExtra("status")!!
    }

    override fun convertStatus(context: Context, status: String): String {
        when (status){
            "1" -> return context.getString(R.string.way_for_pay_status_success)
        }
        // Statuses other than "1" are returned as they are, e.g. "error".
        return  status
    }

    override fun getSuccessStatuses(): List<String> {
        return listOf("1")
    }

    override fun getErrorStatuses(): List<String> {
        return listOf("error")
    }
}
