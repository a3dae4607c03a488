/*
 * Returns every PaymentMethodType constant as a set, in declaration order.
 */
package ru.yandex.money.android.sdk.utils

import ru.yandex.money.android.sdk.PaymentMethodType

internal fun allPaymentMethodTypes(): Set<PaymentMethodType> {
    return setOf(*PaymentMethodType.values())
}
