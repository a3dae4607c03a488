// Stands in for the Yandex Checkout SDK's tokenize scheme as the tokenize use case keeps it.
package ru.yandex.money.android.sdk.impl.tokenize

internal typealias TokenizeScheme = ru.yandex.money.android.sdk.impl.metrics.TokenizeScheme

internal class TokenizeSchemeHolder {
    var scheme: TokenizeScheme? = null
}
