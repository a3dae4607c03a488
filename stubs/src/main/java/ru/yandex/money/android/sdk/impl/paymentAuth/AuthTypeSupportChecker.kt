// Stands in for the Yandex Checkout SDK's AuthTypeSupportChecker: which ways of confirming a payment
// by code the screens can show, best first.
package ru.yandex.money.android.sdk.impl.paymentAuth

import ru.yandex.money.android.sdk.model.AuthType

internal class AuthTypeSupportChecker {
    private val supported = listOf(AuthType.SMS, AuthType.PUSH, AuthType.TOTP)

    fun isSupported(authType: AuthType) = authType in supported

    fun compare(first: AuthType, second: AuthType) = supported.indexOf(first) - supported.indexOf(second)
}
