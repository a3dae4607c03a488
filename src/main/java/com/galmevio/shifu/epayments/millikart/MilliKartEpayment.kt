/*
 * Implements IEpayment for a card gateway that never offers Google Pay. It checks the app's
 * configured currency and the device language, then starts the payment by returning an Intent for
 * PayMilliKartActivity. The result comes back as a "status" extra, where "000" counts as success.
 */
package com.galmevio.shifu.epayments.millikart

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.galmevio.shifu.R
import com.galmevio.shifu.epayments.base.IEpayment
import com.galmevio.shifu.epayments.millikart.api.IMilliKartApi
import com.galmevio.shifu.epayments.millikart.exceptions.UnavailableCurrencyException

import io.reactivex.Single

import java.util.Locale

object MilliKartEpayment : IEpayment {

    override fun isGooglePayReady(context: Activity): Single<Boolean> = Single.just(false)

    override fun createPaymentIntent(context: Context, data: IEpayment.Data): Intent {
        val currencyCode = context.getString(R.string.currency_code)

        // Throws UnavailableCurrencyException before any Intent is built when the configured
        // currency is not supported.
        if (!IMilliKartApi.AVAILABLE_CURRENCIES.contains(currencyCode)) {
            throw UnavailableCurrencyException()
        }

        // Uses the device language when AVAILABLE_LANGUAGES contains it; any other language falls
        // back to "en".
        val localeLocator = Locale.getDefault().language.let {
            if (!IMilliKartApi.AVAILABLE_LANGUAGES.contains(it)) null else it
        } ?: "en"

        // The !! on milliKart throws if the card payment system has no gateway configuration.
        return PayMilliKartActivity.newIntent(
                context = context,
                data = PayMilliKartActivity.Data(
                        milliKart = data.cardPaymentSystem.milliKart!!,
                        orderId = data.orderId,
                        sum = data.money,
                        currency = currencyCode,
                        description = "Oder id ${data.orderId}",
                        language = localeLocator
                )
        )
    }

    /**
     * The !! throws if the result Intent carries no "status" extra.
     */
    override fun getStatusFromResultData(intent: Intent): String =
            intent.getStringExtra("status")!!

    /**
     * Only "000" is turned into localized text; every other code is returned unchanged.
     */
    override fun convertStatus(context: Context, status: String): String =
            when (status) {
                "000" -> context.getString(R.string.way_for_pay_status_success)
                else -> status
            }

    override fun getSuccessStatuses(): List<String> = listOf("000")

    override fun getErrorStatuses(): List<String> = listOf("error")
}
