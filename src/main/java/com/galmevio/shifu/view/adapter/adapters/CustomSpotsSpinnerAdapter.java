/*
 * Fills a spinner from a list of delivery points by inflating the shared spinner-item layout for
 * each entry and handing it, with its DeliveryId, to a SpinnerHolder. getItem returns that
 * DeliveryId, and every item id is 0, so callers select by position or by item.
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

public class CustomSpotsSpinnerAdapter extends BaseAdapter {
    private ArrayList<DeliveryId> points;
    private Activity mActivity;

    public CustomSpotsSpinnerAdapter(FragmentActivity activity, ArrayList<DeliveryId> points) {
        this.mActivity = activity;
        this.points = points;
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int i) {
        return points.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row without a parent, so the layout's root layout parameters
        // are ignored.
        view = LayoutInflater.from(mActivity).inflate(R.layout.custom_spinner_items, null);
        DeliveryId id = points.get(i);
        // The holder exists only for what its constructor does to the row; it is not stored.
        new SpinnerHolder(view, id);
        return view;
    }
}
