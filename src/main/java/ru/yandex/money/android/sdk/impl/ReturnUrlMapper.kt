/*
 * Chooses how a payment option is confirmed. Yandex Money and bank cards redirect to a return URL,
 * Sberbank gets its own confirmation, and every other option gets the default.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.PaymentParameters
import ru.yandex.money.android.sdk.model.BankCardOption
import ru.yandex.money.android.sdk.model.ConfirmationType
import ru.yandex.money.android.sdk.model.DefaultConfirmation
import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.RedirectConfirmation
import ru.yandex.money.android.sdk.model.SberbankConfirmation
import ru.yandex.money.android.sdk.model.SberbankOption
import ru.yandex.money.android.sdk.model.YandexMoneyOption

internal class ReturnUrlMapper(private val parameters: PaymentParameters) :
    (PaymentOption) -> ConfirmationType {

    override fun invoke(option: PaymentOption): ConfirmationType {
        // Falls back to the SDK's own scheme URL when no custom return URL is set. Only the
        // redirect branch reads this value.
        val returnUrl = parameters.customReturnUrl ?: "checkoutsdk://success"
        return when (option) {
            is YandexMoneyOption,
            is BankCardOption -> RedirectConfirmation(returnUrl)
            is SberbankOption -> SberbankConfirmation
            else -> DefaultConfirmation
        }
    }
}
