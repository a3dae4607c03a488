// Stands in for the Yandex Checkout SDK's views (ru.yandex.money.android.sdk.impl.view): an error with
// a button, a progress wheel and a list of payment options of limited height.
package ru.yandex.money.android.sdk.impl.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

internal class ErrorView(context: Context) : LinearLayout(context) {
    private val text = TextView(context)
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(text)
        addView(button)
    }

    fun setErrorText(message: CharSequence) {
        text.text = message
    }

    fun setErrorButtonText(label: CharSequence) {
        button.text = label
    }

    fun setErrorButtonListener(listener: View.OnClickListener) = button.setOnClickListener(listener)
}

internal class LoadingView(context: Context) : FrameLayout(context) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

/** maxHeight 0: no limit. */
internal class PaymentOptionsRecyclerView(context: Context) : RecyclerView(context) {
    var maxHeight = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec)
    }
}
