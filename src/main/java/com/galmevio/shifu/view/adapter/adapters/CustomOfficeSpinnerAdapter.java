/*
 * Backs a spinner with a list of offices. Each position inflates the shared spinner-item layout
 * and passes it, together with its Office, to a SpinnerHolder. getItem returns the Office itself,
 * while each item id is 0, so callers pick by position or by item.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.firebase.pojo.Office;
import com.galmevio.shifu.view.adapter.viewHolder.SpinnerHolder;

import java.util.ArrayList;

public class CustomOfficeSpinnerAdapter extends BaseAdapter {
    private ArrayList<Office> offices;
    private Activity mActivity;

    public CustomOfficeSpinnerAdapter(FragmentActivity activity, ArrayList<Office> offices) {
        this.mActivity = activity;
        this.offices = offices;
    }

    @Override
    public int getCount() {
        return offices.size();
    }

    @Override
    public Object getItem(int i) {
        return offices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflated without a parent, so the layout's root layout parameters are not applied; each
        // call builds a new row.
        view = LayoutInflater.from(mActivity).inflate(R.layout.custom_spinner_items, null);
        Office office = offices.get(i);
        // The holder is created only for its constructor's effect on the row; no reference to it
        // is kept.
        new SpinnerHolder(view, office);
        return view;
    }
}
