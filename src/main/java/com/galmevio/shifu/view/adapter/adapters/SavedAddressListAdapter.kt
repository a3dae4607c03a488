/*
 * Lists saved addresses from a fixed list given at construction, one SavedAddressViewHolder row
 * per item.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.view.adapter.viewHolder.SavedAddressViewHolder

class SavedAddressListAdapter(val list: List<SaveAddressItem>, val streets: List<String>): RecyclerView.Adapter<SavedAddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedAddressViewHolder {
        return SavedAddressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.saved_address_item, parent, false))
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: SavedAddressViewHolder, position: Int) {
        // Every row receives the full streets list along with its own address item.
        holder.bind(list[position], streets)
    }



}
