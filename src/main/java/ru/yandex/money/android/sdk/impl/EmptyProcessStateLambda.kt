/*
 * On each Unit call, reads the presenter's contract anew and reduces it with a new
 * ContractIdleState, yielding an idle ContractState over the latest data.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.contract.ContractIdleState
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractState

internal class EmptyProcessStateLambda(
    private val presenter: ContractPresenter
): (Unit) -> ContractState {

    override fun invoke(it: Unit): ContractState {
        val data = presenter.contract
        return ContractState.reduce(data, ContractIdleState())
    }
}
