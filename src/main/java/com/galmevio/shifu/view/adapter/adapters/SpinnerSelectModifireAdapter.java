/*
 * Shows one row per product in the modification group, each row holding a Spinner. On every bind,
 * the row's spinner gets a new ArrayAdapter over three fixed choices using the platform dropdown
 * item layout. The products are used only for the row count, and no selection is read or kept
 * here.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;

public class SpinnerSelectModifireAdapter extends RecyclerView.Adapter<SpinnerSelectModifireAdapter.Myholder> {

    private ArrayList<Product> groupModification;

    public SpinnerSelectModifireAdapter(ArrayList<Product> groupModification) {
        this.groupModification = groupModification;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of the row layout are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifire_spinner, null, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        // A new adapter is set on each bind, so a rebound row's spinner starts again at its first
        // choice.
        String[] values = {"1", "2", "3"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(holder.spinner.getContext(),
                android.R.layout.simple_spinner_dropdown_item, values);

        holder.spinner.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return groupModification.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        Spinner spinner;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            spinner = itemView.findViewById(R.id.spinnerModifire);
        }
    }
}
