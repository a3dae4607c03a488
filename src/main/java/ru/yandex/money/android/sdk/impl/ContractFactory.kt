/*
 * Produces a new ContractInitResult on every call, ignoring its Unit argument.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.result.ContractInitResult

internal object ContractFactory : (Unit) -> ContractInitResult {

    override fun invoke(value: Unit): ContractInitResult = ContractInitResult()
}
