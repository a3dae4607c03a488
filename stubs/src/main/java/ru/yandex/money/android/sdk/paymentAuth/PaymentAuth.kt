// Stands in for the Yandex Checkout SDK's payment confirmation by code (ru.yandex.money.android.sdk.paymentAuth):
// the outputs of requesting and of checking a code, and the store of the payment auth token.
package ru.yandex.money.android.sdk.paymentAuth

import ru.yandex.money.android.sdk.model.AuthTypeState

internal class RequestPaymentAuthOutputModel(val authTypeState: AuthTypeState)

internal sealed class ProcessPaymentAuthOutputModel

internal object ProcessPaymentAuthSuccess : ProcessPaymentAuthOutputModel()

internal object ProcessPaymentAuthRetry : ProcessPaymentAuthOutputModel()

interface PaymentAuthTokenGateway {
    val isValid: Boolean
    fun setToken(token: String?)
    fun getToken(): String?
    fun reset()
}
