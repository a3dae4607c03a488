/*
 * Builds the payment-auth form view model from a request result and returns it reduced into the
 * presenter's contract state. The view model is also stored on the presenter as paymentAuthForm,
 * where the result mapper later reads it to show a wrong-passcode error.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.core.AuthType
import ru.yandex.money.android.sdk.paymentAuth.RequestPaymentAuthOutputModel
import ru.yandex.money.android.sdk.impl.contract.ContractPresenter
import ru.yandex.money.android.sdk.impl.contract.ContractState
import ru.yandex.money.android.sdk.impl.contract.PaymentAuthFormNoRetryViewModel
import ru.yandex.money.android.sdk.impl.contract.PaymentAuthFormRetryViewModel
import ru.yandex.money.android.sdk.impl.extensions.toHint

internal class PaymentAuthRequestMapper(
    private val receiver: ContractPresenter
) : Function1<RequestPaymentAuthOutputModel, ContractState> {
    override fun invoke(model: RequestPaymentAuthOutputModel): ContractState {
        val nextData = receiver.contract
        val newVm = with(model.authTypeState) {
            // SMS and PUSH get a retry form carrying retryCount, and every other type gets a form
            // without it; both start with null error text.
            when (type) {
                AuthType.SMS, AuthType.PUSH -> {
                    PaymentAuthFormRetryViewModel(
                        type.toHint(receiver.context),
                        null,
                        retryCount
                    )
                }
                else -> {
                    PaymentAuthFormNoRetryViewModel(
                        type.toHint(receiver.context),
                        null
                    )
                }
            }
        }
        receiver.paymentAuthForm = newVm
        return ContractState.reduce(nextData, newVm)
    }
}
