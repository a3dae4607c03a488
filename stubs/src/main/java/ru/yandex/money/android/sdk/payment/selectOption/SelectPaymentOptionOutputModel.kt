// Stands in for the Yandex Checkout SDK's select-option use case outputs: the chosen option with its
// sum, or an expired token.
package ru.yandex.money.android.sdk.payment.selectOption

import ru.yandex.money.android.sdk.Amount
import ru.yandex.money.android.sdk.model.PaymentOption

internal sealed class SelectPaymentOptionOutputModel

internal class SelectOptionSuccess(val option: PaymentOption, val amount: Amount, val extra: CharSequence? = null) :
    SelectPaymentOptionOutputModel()

internal object SelectOptionInvalidToken : SelectPaymentOptionOutputModel()
