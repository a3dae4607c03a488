/*
 * Implements IEpayment as a singleton for this payment provider. It launches
 * PayWayForPayGpActivity with the merchant credentials and products taken from the payment data,
 * then reads the outcome from the "status" extra of the result intent. It also maps known statuses
 * to localized text and classifies them as success or error.
 */
package com.galmevio.shifu.epayments.wayforpay

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment
import com.galmevio.shifu.epayments.wayforpay.entities.ProductWayForPay
import com.galmevio.shifu.epayments.wayforpay.googlepay.PayWayForPayGpActivity

import io.reactivex.Single

object WayForPayEpayment : IEpayment {
    /**
     * Throws if the wayForPay settings, merchant login or secret key are null; merchantDomain is
     * passed unchecked, and each product becomes ProductWayForPay(name, price, amount).
     */
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        return PayWayForPayGpActivity.newIntent(context,
                data.money,
                data.cardPaymentSystem.wayForPay!!.merchantLogin!!,
                data.cardPaymentSystem.wayForPay!!.merchantDomain,
                data.cardPaymentSystem.wayForPay!!.merchantSecretKey!!,
                data.products.map { product -> ProductWayForPay(product.name, product.price, product.amount) }.toCollection(ArrayList())
        )
    }

    /**
     * Throws if the result intent has no "status" extra.
     */
    override fun getStatusFromResultData(intent: Intent): String =
            intent.getStringExtra("status")!!

    /**
     * Only Approved and Pending get localized text; any other status is returned unchanged.
     */
    override fun convertStatus(context: Context, status: String) = when (status) {
        "Approved" -> context.getString(R.string.way_for_pay_status_success)
        "Pending" -> context.getString(R.string.way_for_pay_status_pending)
        else -> status
    }

    override fun getErrorStatuses() = listOf("Declined")

    /**
     * Pending counts as success alongside Approved; a status in neither list, such as an unknown
     * one, is neither success nor error.
     */
    override fun getSuccessStatuses() = listOf("Approved", "Pending")


    override fun isGooglePayReady(context: Activity): Single<Boolean> {
        return PayWayForPayGpActivity.isReadyToPay(context)
    }
}
