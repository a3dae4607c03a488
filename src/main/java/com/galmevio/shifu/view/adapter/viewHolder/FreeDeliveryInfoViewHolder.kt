/*
 * Shows how much more the basket sum needs to reach free delivery, with the amount highlighted,
 * and a circular progress set to the sum's share of the threshold. Once the threshold is reached,
 * it shows the free-delivery text and 100. Changes after the first value are animated by an
 * interval subscription kept in progressDisposable, which every new animation cancels first.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.galmevio.shifu.R

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class FreeDeliveryInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.progress)
    lateinit var progress: CircularProgressBar

    @BindView(R.id.text)
    lateinit var text: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    private val ctx: Context
        get() = text.context

    fun bind(currentSum: Double, freeDeliverySum: Double) {
        val progressAmount: Float
        val info: String
        if (currentSum < freeDeliverySum) {
            val sum = ctx.getString(R.string.currency)
            val difference = freeDeliverySum - currentSum
            val sumToFreeDelivery =
                    if (difference * 10 % 10 == 0.0)
                        difference.toInt().toString()
                    else
                        "%.2f".format(difference)

            info = ctx.getString(R.string.fragment_basket_sum_for_free_delivery, sumToFreeDelivery, sum)

            val sp = SpannableString(info)
            // The colored span starts at the first occurrence of the amount in the message and
            // runs past the end of the currency text.
            val currencyStart = info.indexOf(sumToFreeDelivery)
            val currencyEnd = info.indexOf(sum) + sum.length + 1
            sp.setSpan(ForegroundColorSpan(ctx.resources.getColor(R.color.main_color)), currencyStart, currencyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            text.setText(sp, TextView.BufferType.SPANNABLE)

            // For example, a sum of 30 against 50 gives 60.
            progressAmount = ((currentSum / freeDeliverySum) * 100).toFloat()
        } else {
            text.setText(R.string.fragment_basket_free_delivery)
            progressAmount = 100f
        }
        // A bar still at 0 jumps straight to the value; only later changes animate.
        if (progress.progress == 0f)
            progress.progress = progressAmount
        else
            animeProgress(progressAmount)
    }

    private var progressDisposable: Disposable? = null

    private fun animeProgress(newProgress: Float) {
        val oldProgress = progress.progress
        // Direction of travel, fixed when the animation starts.
        val inc = newProgress - oldProgress > 0

        // Stops any running animation so two subscriptions never drive the bar at once.
        progressDisposable?.dispose()
        progressDisposable =
                Flowable
                        .interval(40, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // The tick count moves the bar one unit per 40 ms tick. Going from 20
                            // to 25, ticks 0 to 4 show 20 to 24, and tick 5 reaches 25, sets it
                            // exactly and disposes.
                            val p = oldProgress + if (inc) it else -it
                            val comp = if (inc) p < newProgress else p > newProgress
                            if (comp) {
                                progress.progress = p
                            } else {
                                progress.progress = newProgress
                                progressDisposable?.dispose()
                            }
                        }
    }
}
