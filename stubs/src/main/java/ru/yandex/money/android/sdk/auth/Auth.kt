// Stands in for the Yandex Checkout SDK's stores of the payer's tokens (ru.yandex.money.android.sdk.auth).
package ru.yandex.money.android.sdk.auth

internal interface PaymentAuthTokenGateway {
    val authToken: String?
}

interface UserAuthTokenStorage {
    fun setUserAuthToken(token: String)
}
