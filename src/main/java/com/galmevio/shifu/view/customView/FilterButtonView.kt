/*
 * A button-like LinearLayout that inflates its own layout and shows a filter count. Both
 * constructors run the same inflation and view binding, after which setCountFilterText can update
 * the count label.
 */
package com.galmevio.shifu.view.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R

class FilterButtonView : LinearLayout {

    @BindView(R.id.filterCountText)
    lateinit var filterCountText: AppCompatTextView

    /**
     * Both constructors call initialize, so the view works whether it is created in code or from
     * XML.
     */
    constructor(context: Context) : super(context) {
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize()
    }

    private fun initialize() {
        val inflater = LayoutInflater.from(context)
        // Passing this as the root attaches the inflated layout's views as children of this
        // LinearLayout.
        val rootView = inflater.inflate(R.layout.filter_button_view, this)
        ButterKnife.bind(this, rootView)
    }

    /**
     * Takes the count already formatted as text, so the caller decides how numbers are written.
     */
    fun setCountFilterText(number: String) {
        filterCountText.text = number
    }
}
