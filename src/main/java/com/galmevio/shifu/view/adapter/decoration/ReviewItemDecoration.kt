/*
 * Spaces review rows through RecyclerView's item offsets.
 */
package com.galmevio.shifu.view.adapter.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves an 8 dp gap below every review row.
 */
class ReviewItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to px and truncates: at density 2.75 this gives 22 px; at 1.33, 10.64
        // becomes 10 px.
        outRect.bottom = (8 * view.resources.displayMetrics.density).toInt()
    }
}
