/*
 * Keeps one auth token in memory: setToken replaces it, getToken returns it, isValid is always
 * true and reset changes nothing.
 */
package ru.yandex.money.android.sdk.impl

import ru.yandex.money.android.sdk.paymentAuth.PaymentAuthTokenGateway

class PaymentAuthTokenStore internal constructor() : PaymentAuthTokenGateway {

    private var token: String? = "paymentAuthToken"

    override val isValid: Boolean = true

    override fun setToken(token: String?) {
        this.token = token
    }

    override fun getToken(): String? = token

    override fun reset() = Unit
}
