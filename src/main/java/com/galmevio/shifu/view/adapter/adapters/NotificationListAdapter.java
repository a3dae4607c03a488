/*
 * Shows stored push notifications, one row per item, each bound by a NotificationViewHolder. There
 * is no list until setItems is called. Each setItems call replaces the list by reference and
 * redraws every row.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.view.adapter.viewHolder.NotificationViewHolder;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    private List<PushNotification> mItems;

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setItems has been called.
        return mItems != null ? mItems.size() : 0;
    }

    public void setItems(List<PushNotification> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
