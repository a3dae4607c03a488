// Stands in for the Yandex Checkout SDK's payment option list (ru.yandex.money.android.sdk.impl.paymentoptions):
// the states of the list screen and the list's adapter.
package ru.yandex.money.android.sdk.impl.paymentoptions

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.yandex.money.android.sdk.impl.paymentoption.PaymentOptionViewModelMapper
import ru.yandex.money.android.sdk.model.PaymentOption

internal class PaymentOptionsLoading(val showLogo: Boolean)

internal class PaymentOptionsList(val options: List<PaymentOption>, val showLogo: Boolean)

internal class PaymentOptionsError(val showLogo: Boolean, val errorText: CharSequence)

/** One row per option: its name and sum; a tap tells the listener the row's position. */
internal class OptionsAdapter(
    private val listener: OptionClickListener,
    private val options: List<PaymentOption>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OptionClickListener {
        fun onOptionClicked(position: Int)
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = PaymentOptionViewModelMapper(holder.itemView.context)(options[position])
        (holder.itemView as TextView).apply {
            text = TextUtils.concat(option.name, "  ", option.amount)
            option.icon.setBounds(0, 0, 48, 48)
            setCompoundDrawables(option.icon, null, null, null)
            setOnClickListener { listener.onOptionClicked(holder.adapterPosition) }
        }
    }
}
