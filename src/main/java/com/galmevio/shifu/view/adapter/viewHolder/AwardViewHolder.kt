/*
 * Shows one award in a RecyclerView row: its count is formatted into a string resource, its image
 * is set, and a tap on the row is forwarded to the EventManager taken from KodeinX.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Award
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.event_manager.EventManager

class AwardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val eventManager: EventManager = KodeinX.kodein.instance()

    @BindView(R.id.text)
    lateinit var mName: TextView

    @BindView(R.id.image)
    lateinit var mImage: ImageView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(award: Award) {
        mName.text = itemView.resources.getString(R.string.item_award_text, award.count)
        mImage.setImageResource(award.image)
        // Each bind replaces the previous listener, so a recycled row reports only the award it
        // last showed.
        itemView.setOnClickListener {
            eventManager.onAwardClick(award)
        }
    }
}
