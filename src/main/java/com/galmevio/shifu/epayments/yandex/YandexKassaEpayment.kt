/*
 * Adapts the Yandex Kassa payment screen to IEpayment: createPaymentIntent builds the Intent that
 * opens PayYandexKassaActivity, and the caller later reads the result Intent's "status" extra with
 * getStatusFromResultData, checks it against the success and error lists, and shows it through
 * convertStatus.
 */
package com.galmevio.shifu.epayments.yandex

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment

import io.reactivex.Single

import ru.yandex.money.android.sdk.PaymentMethodType

object YandexKassaEpayment : IEpayment {

    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        // With Google Pay the title and the description are both sent empty; otherwise the title
        // is the app name and the text is the order description.
        val description = if (data.googlePay) "" else context.getString(R.string.app_name)
        val text = if (data.googlePay) "" else data.description
        val paymentMethodType = if (data.googlePay) {
            PaymentMethodType.GOOGLE_PAY
        } else {
            PaymentMethodType.BANK_CARD
        }

        // Requires data.cardPaymentSystem.yandex to be non-null, because the !! throws when it is
        // not.
        return PayYandexKassaActivity.newIntent(
            context,
            PayYandexKassaActivity.Data(
            data.money,
            description,
            text,
            data.phone,
            paymentMethodType,
            data.cardPaymentSystem.yandex!!,
            orderId = data.orderId
        )
        )
    }

    /**
     * Throws if the result Intent has no "status" extra.
     */
    override fun getStatusFromResultData(intent: Intent): String =
        intent.getStringExtra("status")!!

    override fun convertStatus(context: Context, status: String): String {
        var result = status

        // Only "succeeded" is localized; any other status is returned unchanged.
        when (status) {
            "succeeded" -> result = context.getString(R.string.way_for_pay_status_success)
        }

        return result
    }

    override fun getSuccessStatuses() = listOf(
        "succeeded"
    )

    override fun getErrorStatuses() = listOf(
        "DECLINED"
    )

    override fun isGooglePayReady(context: Activity): Single<Boolean> = PayYandexKassaActivity.isGooglePayReadyToPay(context)
}
