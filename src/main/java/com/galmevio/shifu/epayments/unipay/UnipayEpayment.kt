/*
 * Adapts PayUniPayActivity to the IEpayment interface. It builds the launch intent from the uniPay
 * settings in the payment data, reads the status string back from the result intent, and
 * classifies it. Only COMPLETED counts as success and only DECLINED as error, so CANCELED is in
 * neither list.
 */
package com.galmevio.shifu.epayments.unipay

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment
import io.reactivex.Single

object UnipayEpayment: IEpayment {

    /**
     * Throws NullPointerException before any launch if uniPay, its merchantId or its secretKey is
     * null.
     */
    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent =
            PayUniPayActivity.newIntent(
                context,
                data.money,
                data.cardPaymentSystem.uniPay!!.merchantId!!,
                data.cardPaymentSystem.uniPay!!.secretKey!!
            )

    /**
     * Throws if the result intent lacks the status extra.
     */
    override fun getStatusFromResultData(intent: Intent): String =
        intent.getStringExtra(PayUniPayActivity.EXTRA_PAYMENT_STATUS)!!

    /**
     * Only COMPLETED is replaced with localized success text; every other status passes through
     * unchanged.
     */
    override fun convertStatus(context: Context, status: String): String =
        if(status == PayUniPayActivity.STATUS_COMPLETED)
            context.getString(R.string.way_for_pay_status_success)
        else
            status

    override fun getSuccessStatuses(): List<String> =
            listOf(PayUniPayActivity.STATUS_COMPLETED)

    override fun getErrorStatuses(): List<String> =
            listOf(PayUniPayActivity.STATUS_ERROR)

    override fun isGooglePayReady(context: Activity): Single<Boolean> = Single.just(false)
}
