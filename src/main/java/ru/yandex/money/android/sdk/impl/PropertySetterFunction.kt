/*
 * Turns a mutable property reference into a callback, so each call writes the given tokenize
 * scheme into that property.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.tokenize.TokenizeScheme
import kotlin.reflect.KMutableProperty0

internal class PropertySetterFunction(private val property: KMutableProperty0<TokenizeScheme>) :
    (TokenizeScheme) -> Unit {

    override fun invoke(scheme: TokenizeScheme) {
        property.set(scheme)
    }
}
