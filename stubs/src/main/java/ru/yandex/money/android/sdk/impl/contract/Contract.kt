// Stands in for the Yandex Checkout SDK's contract screen model (ru.yandex.money.android.sdk.impl.contract):
// the presenter's data, the contract (what is paid, with which option) and the states the screen
// shows over it.
package ru.yandex.money.android.sdk.impl.contract

import android.content.Context
import android.content.res.Resources

import ru.yandex.money.android.sdk.Amount
import ru.yandex.money.android.sdk.PaymentMethodType
import ru.yandex.money.android.sdk.PaymentParameters
import ru.yandex.money.android.sdk.impl.paymentoption.PaymentOptionViewModel
import ru.yandex.money.android.sdk.impl.paymentoption.PaymentOptionViewModelMapper
import ru.yandex.money.android.sdk.model.PaymentOption

internal class ContractPresenter(val context: Context, val settings: PaymentParameters, val returnUrl: String) {
    lateinit var contract: ContractStateReducer
    lateinit var paymentAuthForm: PaymentAuthFormViewModel
    val resources: Resources get() = context.resources
    val optionMapper = OptionMapper(PaymentOptionViewModelMapper(context))
}

internal class OptionMapper(private val mapper: (PaymentOption) -> PaymentOptionViewModel) {
    fun map(option: PaymentOption) = mapper(option)
}

internal interface ContractViewModel

/** The contract: what is paid, with which option, for how much. */
internal data class ContractStateReducer(
    val settings: PaymentParameters,
    val resources: Resources,
    val option: PaymentOptionViewModel,
    val amount: Amount,
    val returnUrl: String,
    val extra: CharSequence?,
    val error: CharSequence?,
    val isSberbank: Boolean
) : ContractViewModel {
    fun reduce(change: ContractViewModel) = ContractState.reduce(this, change)
}

/** The contract with what the screen shows over it (idle, loading, a code form). */
internal data class ContractState(val contract: ContractStateReducer, val content: ContractViewModel) : ContractViewModel {
    companion object {
        /** A new sum changes the contract; any other change is shown over it. */
        fun reduce(contract: ContractStateReducer, change: ContractViewModel) = when (change) {
            is AmountState -> ContractState(contract.copy(amount = change.amount), ContractIdleState())
            else -> ContractState(contract, change)
        }
    }
}

internal class ContractIdleState : ContractViewModel

internal class ContractLoadingState : ContractViewModel

internal class AmountState(val amount: Amount) : ContractViewModel

internal class GooglePayState(val token: String, val returnUrl: String) : ContractViewModel

internal class TokenizedState(val token: String, val type: PaymentMethodType) : ContractViewModel

internal object InvalidTokenState : ContractViewModel

internal object NoOpState : ContractViewModel

internal sealed class PaymentAuthFormViewModel(val hint: CharSequence, val error: CharSequence?) : ContractViewModel

internal class PaymentAuthFormRetryViewModel(hint: CharSequence, error: CharSequence?, val retryCount: Int?) :
    PaymentAuthFormViewModel(hint, error)

internal class PaymentAuthFormNoRetryViewModel(hint: CharSequence, error: CharSequence?) :
    PaymentAuthFormViewModel(hint, error)
