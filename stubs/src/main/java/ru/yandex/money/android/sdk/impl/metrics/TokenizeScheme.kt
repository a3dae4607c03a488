// Stands in for the Yandex Checkout SDK's tokenize scheme (how the payer paid, for its metrics).
package ru.yandex.money.android.sdk.impl.metrics

internal enum class TokenizeScheme {
    WALLET, LINKED_CARD, BANK_CARD, GOOGLE_PAY, SBERBANK
}

internal class TokenizeSchemeHolder {
    lateinit var tokenizeScheme: TokenizeScheme
}
