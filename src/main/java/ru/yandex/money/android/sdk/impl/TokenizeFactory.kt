/*
 * Produces a new TokenizeInitResult on every call, ignoring its Unit argument.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.result.TokenizeInitResult

internal object TokenizeFactory : (Unit) -> TokenizeInitResult {

    override fun invoke(value: Unit): TokenizeInitResult = TokenizeInitResult()
}
