// Stands in for the public API of the Yandex Checkout SDK (ru.yandex.money.android.sdk, which no
// registry serves): the intents of its tokenize and 3-D Secure screens, their parameters and the
// tokenization result.
package ru.yandex.money.android.sdk

import android.content.Context
import android.content.Intent
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

object Checkout {
    internal const val EXTRA_PARAMETERS = "ru.yandex.money.android.sdk.PARAMETERS"
    internal const val EXTRA_TOKEN = "ru.yandex.money.android.sdk.TOKEN"
    internal const val EXTRA_TYPE = "ru.yandex.money.android.sdk.TYPE"
    internal const val EXTRA_URL = "ru.yandex.money.android.sdk.URL"

    /** The tokenize screen; it answers RESULT_OK with the payment token (see createTokenizationResult). */
    @JvmStatic
    fun createTokenizeIntent(context: Context, paymentParameters: PaymentParameters, testParameters: TestParameters): Intent =
        Intent(context, TokenizeActivity::class.java).putExtra(EXTRA_PARAMETERS, paymentParameters)

    @JvmStatic
    fun createTokenizationResult(data: Intent): TokenizationResult =
        TokenizationResult(data.getStringExtra(EXTRA_TOKEN)!!, data.getSerializableExtra(EXTRA_TYPE) as PaymentMethodType)

    /**
     * The 3-D Secure screen: it shows the page at url and answers RESULT_OK once the bank sends the
     * payer on to another host (the return URL), RESULT_FIRST_USER if a page fails to load.
     */
    @JvmStatic
    fun create3dsIntent(context: Context, url: String): Intent =
        Intent(context, ConfirmationActivity::class.java).putExtra(EXTRA_URL, url)
}

@Parcelize
data class PaymentParameters @JvmOverloads constructor(
    val amount: Amount,
    val title: String,
    val subtitle: String,
    val clientApplicationKey: String,
    val shopId: String,
    val paymentMethodTypes: Set<PaymentMethodType>,
    val gatewayId: String? = null,
    val customReturnUrl: String? = null
) : Parcelable

data class TestParameters(val showLogs: Boolean = false)

data class TokenizationResult(val paymentToken: String, val paymentMethodType: PaymentMethodType)

enum class PaymentMethodType {
    BANK_CARD, YANDEX_MONEY, GOOGLE_PAY, SBERBANK
}
