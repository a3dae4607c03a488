/*
 * Shows a list of social links by name and reports which one the user tapped. setData fills an
 * internal list, and each bound row's click handler looks up that list and passes the SocialLink
 * to the callback from the constructor.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SocialLink

class LinkAdapter(val onLinkClickListener: (link: SocialLink) -> Unit) :
    RecyclerView.Adapter<LinkAdapter.LinkHolder>() {

    private val links = mutableListOf<SocialLink>()

    fun setData(links: List<SocialLink>) {
        // Appends rather than replaces, so calling setData twice with 3 links each leaves 6 rows,
        // including duplicates.
        this.links.addAll(links)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LinkHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(
            R.layout.item_link_social_networks,
            viewGroup, false
        )
        return LinkHolder(view)
    }

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        holder.bind(links[position])
        // The handler captures the position at bind time and reads links at that index only when
        // tapped, so the list must still hold that index then.
        holder.itemView.setOnClickListener {
            onLinkClickListener.invoke(links[position])
        }
    }

    override fun getItemCount(): Int {
        return links.size
    }

    inner class LinkHolder(view: View) : RecyclerView.ViewHolder(view) {
        val linkView: TextView = view.findViewById(R.id.nameLinkView)

        fun bind(item: SocialLink) {
            linkView.text = item.name
        }
    }

}
