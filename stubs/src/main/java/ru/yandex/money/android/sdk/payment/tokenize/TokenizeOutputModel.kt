// Stands in for the Yandex Checkout SDK's tokenize use case outputs: the token, or a new sum.
package ru.yandex.money.android.sdk.payment.tokenize

import ru.yandex.money.android.sdk.Amount
import ru.yandex.money.android.sdk.model.PaymentOption

internal interface TokenizeOutputModel

internal class TokenizeSuccess(val token: String, val option: PaymentOption) : TokenizeOutputModel

internal class TokenizeAmountModel(val amount: Amount) : TokenizeOutputModel
