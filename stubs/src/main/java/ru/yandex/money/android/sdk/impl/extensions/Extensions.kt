// Stands in for the Yandex Checkout SDK's helpers (ru.yandex.money.android.sdk.impl.extensions): the
// tokenization API call, sums as text, how payment options and code forms are shown.
package ru.yandex.money.android.sdk.impl.extensions

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import java.math.RoundingMode

import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

import ru.yandex.money.android.sdk.Amount
import ru.yandex.money.android.sdk.R
import ru.yandex.money.android.sdk.api.PaymentRequest
import ru.yandex.money.android.sdk.api.TokenResponse
import ru.yandex.money.android.sdk.core.AuthType
import ru.yandex.money.android.sdk.model.ApiError
import ru.yandex.money.android.sdk.model.BankCardOption
import ru.yandex.money.android.sdk.model.ErrorCode
import ru.yandex.money.android.sdk.model.GooglePayOption
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.RedirectConfirmation
import ru.yandex.money.android.sdk.model.SberbankOption
import ru.yandex.money.android.sdk.model.WalletOption
import ru.yandex.money.android.sdk.model.YandexMoneyOption

/** Sends a tokenization request to the Yandex.Kassa API; the shop's key is the user name. */
internal object ApiExecutor {
    private const val TOKENS = "https://payment.yandex.net/api/frontend/v3/tokens"

    fun execute(client: OkHttpClient, request: PaymentRequest): TokenResponse {
        val option = request.paymentOption
        // In this stub every method sends the payer's text as one "input" value, unlike the Yandex
        // Checkout SDK, which sends a bank card's number, expiry and security code as separate
        // card fields.
        val body = JSONObject()
            .put("amount", JSONObject().put("value", option.title.value.toPlainString()).put("currency", option.title.currency.currencyCode))
            .put("tmx_session_id", request.sessionId)
            .put("payment_method_data", JSONObject().put("type", option.type()).put("input", request.paymentOptionInfo.input))
        (request.confirmation as? RedirectConfirmation)?.let {
            body.put("confirmation", JSONObject().put("type", "redirect").put("return_url", it.returnUrl))
        }
        val call = Request.Builder().url(TOKENS)
            .header("Authorization", Credentials.basic(request.shopToken, ""))
            .apply { request.authToken?.let { header("Passport-Authorization", it) } }
            .post(body.toString().toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(call).execute().use { response ->
            val answer = JSONObject(response.body!!.string())
            return if (answer.has("payment_token")) TokenResponse(answer.getString("payment_token"), null)
            else TokenResponse(null, ApiError(ErrorCode.of(answer.optString("code"))))
        }
    }

    private fun PaymentOption.type() = when (this) {
        is YandexMoneyOption -> "yandex_money"
        is BankCardOption -> "bank_card"
        is GooglePayOption -> "google_pay"
        is SberbankOption -> "sberbank"
    }
}

internal object TextFormatter {
    /** "1234.50 ₽": two decimals, a no-break space and the currency's symbol. */
    fun format(amount: Amount): CharSequence =
        amount.value.setScale(2, RoundingMode.HALF_UP).toPlainString() + "\u00A0" + amount.currency.symbol
}

/**
 * In this stub each option shows only a flat colour and context is ignored, unlike the Yandex
 * Checkout SDK, which shows the option's logo.
 */
internal fun PaymentOption.getIcon(context: Context): Drawable = ColorDrawable(
    when (this) {
        is YandexMoneyOption -> 0xFFFFCC00.toInt()
        is BankCardOption -> 0xFF1E88E5.toInt()
        is GooglePayOption -> 0xFF424242.toInt()
        is SberbankOption -> 0xFF21A038.toInt()
    }
)

internal fun PaymentOption.getName(context: Context): CharSequence = context.getText(
    when (this) {
        is YandexMoneyOption -> R.string.ym_option_yandex_money
        is BankCardOption -> R.string.ym_option_bank_card
        is GooglePayOption -> R.string.ym_option_google_pay
        is SberbankOption -> R.string.ym_option_sberbank
    }
)

/** A wallet's balance; other options show nothing more. */
internal fun PaymentOption.getAdditionalInfo(): CharSequence? = (this as? WalletOption)?.let { TextFormatter.format(it.balance) }

internal fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun AuthType.toHint(context: Context): CharSequence = context.getText(
    when (this) {
        AuthType.SMS -> R.string.ym_auth_hint_sms
        AuthType.PUSH -> R.string.ym_auth_hint_push
        else -> R.string.ym_auth_hint_code
    }
)
