/*
 * Turns the outcome of choosing a payment option into the contract screen's view model. A
 * successful Google Pay choice goes straight to a Google Pay state. Any other successful choice
 * builds a fresh contract state, which is also stored on the presenter. An invalid token yields
 * the fixed invalid-token state.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.model.GooglePayOption
import ru.yandex.money.android.sdk.model.SberbankOption
import ru.yandex.money.android.sdk.payment.selectOption.SelectOptionInvalidToken
import ru.yandex.money.android.sdk.payment.selectOption.SelectOptionSuccess
import ru.yandex.money.android.sdk.payment.selectOption.SelectPaymentOptionOutputModel
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractStateReducer
import ru.yandex.money.android.sdk.impl.contract.ContractViewModel
import ru.yandex.money.android.sdk.impl.contract.GooglePayState
import ru.yandex.money.android.sdk.impl.contract.InvalidTokenState

internal class ContractModelMapper(private val presenter: ContractPresenter) :
    (SelectPaymentOptionOutputModel) -> ContractViewModel {

    override fun invoke(result: SelectPaymentOptionOutputModel): ContractViewModel = when (result) {
        is SelectOptionSuccess -> {
            // The `is` check smart-casts result.option, so token() is called only for Google Pay
            // options, and presenter.contract is left unchanged on this path.
            if (result.option is GooglePayOption) {
                GooglePayState(
                    token = result.option.token(),
                    returnUrl = presenter.returnUrl
                )
            } else {
                // This state starts with no error and is stored in presenter.contract, where
                // TokenizeModelMapper later reduces amount updates into it.
                ContractStateReducer(
                    settings = presenter.settings,
                    resources = presenter.resources,
                    option = presenter.optionMapper.map(result.option),
                    amount = result.amount,
                    returnUrl = presenter.returnUrl,
                    extra = result.extra,
                    error = null,
                    isSberbank = result.option is SberbankOption
                ).also { presenter.contract = it }
            }
        }
        is SelectOptionInvalidToken -> InvalidTokenState
    }
}
