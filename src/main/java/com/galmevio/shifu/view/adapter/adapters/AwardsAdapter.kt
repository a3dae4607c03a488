/*
 * Binds each Award to an AwardViewHolder inflated from item_award; the row count is the size of
 * the last list given.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.view.adapter.viewHolder.AwardViewHolder

/**
 * Awards grid; empty until setItems is called.
 */
class AwardsAdapter : RecyclerView.Adapter<AwardViewHolder>() {

    private var items: List<Award> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        // attachToRoot is false: RecyclerView adds the row itself, yet the parent still supplies
        // its layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_award, parent, false)
        return AwardViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<Award>) {
        // Kept by reference, not copied, and every row is redrawn.
        this.items = items
        notifyDataSetChanged()
    }
}
