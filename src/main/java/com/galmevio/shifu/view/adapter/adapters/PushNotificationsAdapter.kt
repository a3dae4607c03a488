/*
 * Shows push notifications in a RecyclerView. The list starts empty and is swapped wholesale by
 * setItems, which then triggers a full rebind. Each row is inflated from item_push_notifications
 * and filled by PushNotificationsViewHolder.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.ItemPushNotification
import com.galmevio.shifu.view.adapter.viewHolder.PushNotificationsViewHolder

class PushNotificationsAdapter: RecyclerView.Adapter<PushNotificationsViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<ItemPushNotification> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushNotificationsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_push_notifications, parent, false)
        return PushNotificationsViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PushNotificationsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(items: List<ItemPushNotification>) {
        // Replaces the whole list, so notifyDataSetChanged is needed for rows and getItemCount to
        // reflect the new items.
        this.items = items
        notifyDataSetChanged()
    }

}
