// Stands in for the Yandex Checkout SDK's ProcessCallback: turns the payer's input into a payment token.
package ru.yandex.money.android.sdk.logic.payment

import ru.yandex.money.android.sdk.model.ConfirmationType
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.PaymentOptionInfo

internal interface ProcessCallback {
    fun processPayment(
        paymentOption: PaymentOption,
        paymentOptionInfo: PaymentOptionInfo,
        endWorkflow: Boolean,
        type: ConfirmationType
    ): String
}
