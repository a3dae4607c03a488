/*
 * Turns a PaymentOption into a PaymentOptionViewModel by resolving its icon, name and additional
 * info through extension helpers and formatting its title as the amount text. The amount is made
 * spannable so that all but its last two characters can be set in bold.
 */
package ru.yandex.money.android.sdk.impl.paymentoption

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import ru.yandex.money.android.sdk.model.PaymentOption
import ru.yandex.money.android.sdk.model.WalletOption
import ru.yandex.money.android.sdk.impl.extensions.TextFormatter
import ru.yandex.money.android.sdk.impl.extensions.getAdditionalInfo
import ru.yandex.money.android.sdk.impl.extensions.getIcon
import ru.yandex.money.android.sdk.impl.extensions.getName

internal class PaymentOptionViewModelMapper(context: Context) : (PaymentOption) -> PaymentOptionViewModel {

    /**
     * Keeps only the application context, so the mapper holds no reference to a shorter-lived
     * Activity context passed in.
     */
    private val context = context.applicationContext

    override fun invoke(paymentOption: PaymentOption): PaymentOptionViewModel = paymentOption.run {
        val optionId = id
        val icon = getIcon(context)
        val name = getName(context)
        // bold everything except the last two characters
        val amount = TextFormatter.format(title).let { formattedAmount ->
            formattedAmount as? Spannable ?: SpannableStringBuilder(formattedAmount)
        }.apply {
            // When TextFormatter already returns a Spannable, the bold span is set on that same
            // object; otherwise a SpannableStringBuilder copy gets it. Example: a 10-character
            // amount is bold over indices 0 to 7, leaving the final two plain.
            setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    length - 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        val additionalInfo = getAdditionalInfo()
        // True only for WalletOption instances; linked bank cards and any other option get false.
        val canLogout = paymentOption is WalletOption

        return PaymentOptionViewModel(optionId, icon, name, amount, additionalInfo, canLogout)
    }
}
