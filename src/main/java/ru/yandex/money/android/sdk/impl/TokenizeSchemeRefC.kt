package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.metrics.TokenizeScheme
import ru.yandex.money.android.sdk.impl.metrics.TokenizeSchemeHolder

/**
 * Ссылка к TokenizeScheme, хранящемуся во внешнем контейнере,
 * в поле tokenizeScheme.
 */
internal class TokenizeSchemeRefC(
    private val receiver: TokenizeSchemeHolder
) {
    /**
     * Nothing is cached. Each call returns the holder's current scheme, including changes made
     * through other references.
     */
    fun get(): TokenizeScheme = receiver.tokenizeScheme

    fun set(value: TokenizeScheme) {
        receiver.tokenizeScheme = value
    }
}
