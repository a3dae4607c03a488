/*
 * Returns the tokenize scheme in the holder, and throws IllegalStateException if no scheme has
 * been set yet.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.tokenize.TokenizeScheme
import ru.yandex.money.android.sdk.impl.tokenize.TokenizeSchemeHolder

internal class TokenizeSchemeGetter(private val holder: TokenizeSchemeHolder) : () -> TokenizeScheme {

    override fun invoke(): TokenizeScheme {
        return holder.scheme ?: throw IllegalStateException("TokenizeScheme should be present")
    }
}
