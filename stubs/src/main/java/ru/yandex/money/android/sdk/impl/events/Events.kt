// Stands in for the Yandex Checkout SDK's payment option screen events (ru.yandex.money.android.sdk.impl.events).
package ru.yandex.money.android.sdk.impl.events

internal class NoWalletEvent(val accountName: CharSequence)

internal class OptionSelectedEvent(val optionId: Int)

internal class PaymentOptionsErrorEvent(val message: CharSequence)
