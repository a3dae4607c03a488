/*
 * Holds one row view for a RecyclerView by passing it to the base holder, with no fields or
 * behaviour of its own.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {


    public ChildViewHolder(View itemView) {
        super(itemView);

    }


}
