/*
 * Holds display-ready values for one payment option, built by PaymentOptionViewModelMapper, which
 * sets canLogout only for wallet options.
 */
package ru.yandex.money.android.sdk.impl.paymentoption

import android.graphics.drawable.Drawable

internal data class PaymentOptionViewModel(
    val optionId: Int,
    val icon: Drawable,
    val name: CharSequence,
    val amount: CharSequence,
    val additionalInfo: CharSequence?,
    val canLogout: Boolean
)
