/*
 * Turns a Unit trigger into a ContractState by reducing the presenter's current contract data with
 * a new ContractIdleState, read fresh on each call.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.impl.contract.ContractIdleState
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractState

internal class EmptyContractStateLambda(
    private val presenter: ContractPresenter
): (Unit) -> ContractState {

    override fun invoke(it: Unit): ContractState {
        val data = presenter.contract
        return ContractState.reduce(data, ContractIdleState())
    }
}
