/*
 * Maps the output of tokenization to the next contract view model. A success becomes a tokenized
 * state tagged with the payment method type of the option used. An amount update is reduced into
 * the contract state that the presenter holds. Any other output model throws
 * IllegalArgumentException.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.PaymentMethodType
import ru.yandex.money.android.sdk.model.BankCardOption
import ru.yandex.money.android.sdk.model.GooglePayOption
import ru.yandex.money.android.sdk.model.SberbankOption
import ru.yandex.money.android.sdk.model.YandexMoneyOption
import ru.yandex.money.android.sdk.payment.tokenize.TokenizeAmountModel
import ru.yandex.money.android.sdk.payment.tokenize.TokenizeOutputModel
import ru.yandex.money.android.sdk.payment.tokenize.TokenizeSuccess
import ru.yandex.money.android.sdk.impl.contract.AmountState
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractViewModel
import ru.yandex.money.android.sdk.impl.contract.TokenizedState

internal class TokenizeModelMapper(private val presenter: ContractPresenter) :
    (TokenizeOutputModel) -> ContractViewModel {

    override fun invoke(model: TokenizeOutputModel): ContractViewModel {
        // The amount branch relies on presenter.contract having been set before, as
        // ContractModelMapper does for options other than Google Pay.
        return when (model) {
            is TokenizeSuccess -> {
                // The inner when has four option branches and no else, so as an expression it must
                // cover every option type, and a new option type needs its own branch here.
                TokenizedState(
                    token = model.token,
                    type = when (model.option) {
                        is YandexMoneyOption -> PaymentMethodType.YANDEX_MONEY
                        is BankCardOption -> PaymentMethodType.BANK_CARD
                        is GooglePayOption -> PaymentMethodType.GOOGLE_PAY
                        is SberbankOption -> PaymentMethodType.SBERBANK
                    }
                )
            }
            is TokenizeAmountModel -> presenter.contract.reduce(AmountState(model.amount))
            else -> throw IllegalArgumentException("model not allowed: $model")
        }
    }
}
