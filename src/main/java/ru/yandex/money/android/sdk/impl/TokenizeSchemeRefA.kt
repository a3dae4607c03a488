/*
 * Gives get and set access to the tokenizeScheme field of a TokenizeSchemeHolder, reading and
 * writing the holder directly on every call.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.metrics.TokenizeScheme
import ru.yandex.money.android.sdk.impl.metrics.TokenizeSchemeHolder

internal class TokenizeSchemeRefA(
    private val receiver: TokenizeSchemeHolder
) {
    fun get(): TokenizeScheme = receiver.tokenizeScheme

    fun set(value: TokenizeScheme) {
        receiver.tokenizeScheme = value
    }
}
