/*
 * Shows bonus levels in a RecyclerView from a fixed list given at construction. Each row is
 * inflated from item_bonus_level and filled by BonusLevelsViewHolder.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.view.adapter.viewHolder.BonusLevelsViewHolder

class BonusLevelsAdapter(private val levels: List<BonusLevel>): RecyclerView.Adapter<BonusLevelsViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BonusLevelsViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.item_bonus_level, parent, false)
        return BonusLevelsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return levels.size
    }

    override fun onBindViewHolder(holder: BonusLevelsViewHolder, position: Int) {
        // The holder gets a 1-based rank and the total count, so position 0 in a list of 5 binds
        // as level 1 of 5.
        holder.bind(levels[position], position+1, itemCount)
    }
}
