/*
 * Binds each Review to a ReviewViewHolder inflated from item_review; the row count follows the
 * last list handed to setItems.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.view.adapter.viewHolder.ReviewViewHolder

/**
 * Product reviews list; empty until setItems is called.
 */
class ReviewsAdapter : RecyclerView.Adapter<ReviewViewHolder>() {

    private var items: List<Review> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still gives the row its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)
        return ReviewViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Review>) {
        // The reference is kept as is, so later changes to that list show only after a redraw.
        this.items = items
        notifyDataSetChanged()
    }
}
