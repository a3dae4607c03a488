/*
 * Backs a spinner with the delivery ids in pointsStore. Each row is built by inflating the shared
 * spinner-item layout and passing it, with its DeliveryId, to a SpinnerHolder. getItem returns the
 * DeliveryId at that index and each item id is 0, so selection is by position or by item.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;
import com.galmevio.shifu.view.adapter.viewHolder.SpinnerHolder;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {
    private ArrayList<DeliveryId> pointsStore;
    private Activity mActivity;

    public CustomSpinnerAdapter(FragmentActivity activity, ArrayList<DeliveryId> pointsStore) {
        this.mActivity = activity;
        this.pointsStore = pointsStore;
    }
    
    @Override
    public int getCount() {
        return pointsStore.size();
    }

    @Override
    public Object getItem(int i) {
        return pointsStore.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // With no parent given, the root layout parameters of the row layout are not applied, and
        // a new row is built on every call.
        view = LayoutInflater.from(mActivity).inflate(R.layout.custom_spinner_items, null);
        DeliveryId id = pointsStore.get(i);
        // Only the holder's constructor acts on the row; the instance is then discarded.
        new SpinnerHolder(view, id);
        return view;
    }
}
