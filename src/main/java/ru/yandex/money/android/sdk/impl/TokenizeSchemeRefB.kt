package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.metrics.TokenizeScheme
import ru.yandex.money.android.sdk.impl.metrics.TokenizeSchemeHolder

/**
 * Ссылка к TokenizeScheme, хранящемуся во внешнем контейнере,
 * в поле tokenizeScheme.
 */
internal class TokenizeSchemeRefB(
    private val receiver: TokenizeSchemeHolder
) {
    fun get(): TokenizeScheme = receiver.tokenizeScheme

    fun set(value: TokenizeScheme) {
        // The write goes straight to the holder, so every other reference to it sees the new
        // scheme.
        receiver.tokenizeScheme = value
    }
}
