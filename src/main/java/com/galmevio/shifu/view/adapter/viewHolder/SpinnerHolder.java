/*
 * Holds the single text view of a spinner row and fills it at construction from one of three
 * objects: a delivery id, an office or a delivery point.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.firebase.pojo.DeliveryPoint;
import com.galmevio.shifu.domain.model.firebase.pojo.Office;
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId;

public class SpinnerHolder {
    @BindView(R.id.textView)
    TextView textView;

    /**
     * Each constructor binds the view first, because textView stays unset until ButterKnife.bind
     * runs. The constructors differ only in where the label comes from: getNamePoint, getName or
     * getPointName.
     */
    public SpinnerHolder(View convertView, DeliveryId deliveryId) {
        ButterKnife.bind(this, convertView);
        textView.setText(deliveryId.getNamePoint());
    }

    public SpinnerHolder(View convertView, Office office) {
        ButterKnife.bind(this, convertView);
        textView.setText(office.getName());
    }

    public SpinnerHolder(View convertView, DeliveryPoint deliveryPoint) {
        ButterKnife.bind(this, convertView);
        textView.setText(deliveryPoint.getPointName());
    }
}
