/*
 * Fills a push-notification row with the formatted date and message. The dot stays visible only
 * while the item is unread, and INVISIBLE keeps its space.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.ItemPushNotification

import java.text.SimpleDateFormat

class PushNotificationsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Day plus full month name in the default locale, created once per holder and reused on each
     * bind.
     */
    private val format = SimpleDateFormat("dd MMMM")

    fun bind(item: ItemPushNotification) {
        itemView.findViewById<TextView>(R.id.textViewDate).text = format.format(item.pushNotification.date)
        itemView.findViewById<TextView>(R.id.textViewMessage).text = item.pushNotification.message
        itemView.findViewById<ImageView>(R.id.imageViewDot).visibility = if (item.isRead) View.INVISIBLE else View.VISIBLE
    }

}
