/*
 * Lists one row per product in the given modification group; each row has a checkbox, price text
 * and a plus/minus counter shown on a BuyButtonView. The counter lives in each holder rather than
 * in a product, so it starts at 0 for every created holder and is not reset when a holder is
 * rebound to another position. Binding sets only the checkbox text.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.customView.BuyButtonView;

import java.util.ArrayList;

public class IngridientsModifireAdapter extends RecyclerView.Adapter<IngridientsModifireAdapter.Myholder> {
    private ArrayList<Product> groupModification;

    public IngridientsModifireAdapter(ArrayList<Product> productArrayList) {
        this.groupModification = productArrayList;
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters of the row layout are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifire_ingridients, null, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        ProductListSingleton.getInstance().getProductList();
        ProductListSingleton.getInstance().getModifireList();
        holder.checkBox.setText("NON");
    }

    @Override
    public int getItemCount() {
        return groupModification.size();
    }

    public class Myholder extends RecyclerView.ViewHolder {
        TextView textView;
        AppCompatImageView buyPlus;
        AppCompatImageView butMinus;
        CheckBox checkBox;
        BuyButtonView orderBtnNewModifire;
        /**
         * Per-holder counter shown on orderBtnNewModifire; it starts at 0 and is changed only by
         * the plus and minus listeners.
         */
        int count =0;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            buyPlus = itemView.findViewById(R.id.buyPlus);
            butMinus = itemView.findViewById(R.id.butMinus);
            checkBox = itemView.findViewById(R.id.checkBox);
            textView = itemView.findViewById(R.id.modifirePrice);
            orderBtnNewModifire = itemView.findViewById(R.id.orderBtnNewModifire);

            // Before any tap, the button shows 0 and is given button type true.
            orderBtnNewModifire.setQuantity(count);
            orderBtnNewModifire.setButtonType(true);
            // Pre-increment passes the new value, so the button shows the counter after a tap:
            // from 0, count becomes 1 and it shows 1.
            buyPlus.setOnClickListener(v -> orderBtnNewModifire.setQuantity(++count));
            // On minus, a negative counter is reset to 0 without updating the button. Otherwise
            // the button receives the current value and the counter is decremented afterwards:
            // from 2, the button shows 2 and count becomes 1.
            butMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (count<0){
                    count=0;}else {
                    orderBtnNewModifire.setQuantity(count--);}
                }
            });
        }

    }


}
