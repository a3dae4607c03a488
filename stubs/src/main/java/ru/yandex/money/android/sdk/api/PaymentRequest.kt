// Stands in for the Yandex Checkout SDK's tokenization API request and its answer.
package ru.yandex.money.android.sdk.api

import ru.yandex.money.android.sdk.model.ApiError
import ru.yandex.money.android.sdk.model.ConfirmationType
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.PaymentOptionInfo

internal class PaymentRequest(
    val paymentOptionInfo: PaymentOptionInfo,
    val paymentOption: PaymentOption,
    val sessionId: String,
    val shopToken: String,
    val authToken: String?,
    val confirmation: ConfirmationType
)

/** The payment token, or the error the API answered with. */
internal class TokenResponse(val token: String?, val error: ApiError?)
