/*
 * Maps the outcome of processing a payment-auth code to the next contract state, reduced with the
 * presenter's current contract. Success moves to a loading state, and a retry keeps the form on
 * screen with an error.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.R
import ru.yandex.money.android.sdk.paymentAuth.ProcessPaymentAuthOutputModel
import ru.yandex.money.android.sdk.paymentAuth.ProcessPaymentAuthRetry
import ru.yandex.money.android.sdk.paymentAuth.ProcessPaymentAuthSuccess
import ru.yandex.money.android.sdk.impl.contract.ContractLoadingState
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractState
import ru.yandex.money.android.sdk.impl.contract.PaymentAuthFormNoRetryViewModel
import ru.yandex.money.android.sdk.impl.contract.PaymentAuthFormRetryViewModel

internal class PaymentAuthResultMapper(
    private val receiver: ContractPresenter
) : (ProcessPaymentAuthOutputModel) -> ContractState {
    override fun invoke(model: ProcessPaymentAuthOutputModel): ContractState {
        val nextData = receiver.contract
        return ContractState.reduce(nextData, when(model) {
            is ProcessPaymentAuthSuccess -> ContractLoadingState()
            is ProcessPaymentAuthRetry -> run {
                // Reads the form stored by the request mapper, so a request must be mapped before
                // a retry arrives. The hint, and for a retry form the retryCount, are copied
                // unchanged; only the error text becomes ym_wrong_passcode_error.
                val currentVM = receiver.paymentAuthForm
                when(currentVM) {
                    is PaymentAuthFormRetryViewModel -> PaymentAuthFormRetryViewModel(
                        currentVM.hint,
                        receiver.context.getText(R.string.ym_wrong_passcode_error),
                        currentVM.retryCount
                    )
                    is PaymentAuthFormNoRetryViewModel -> PaymentAuthFormNoRetryViewModel(
                        currentVM.hint,
                        receiver.context.getText(R.string.ym_wrong_passcode_error)
                    )
                }
            }
        })
    }
}
