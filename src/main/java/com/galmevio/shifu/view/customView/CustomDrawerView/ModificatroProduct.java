/*
 * Builds and shows a dialog, pinned to the top of the screen, that lists the ingredients of the
 * currently selected category for product modification. A single instance, created lazily by a
 * nested holder class, is reached through getInstance. Each call to initialization builds a new
 * dialog and reads the product map and the selected category from ProductListSingleton.
 */
package com.galmevio.shifu.view.customView.CustomDrawerView;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.adapters.IngridientsModifireAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Collection;

public class ModificatroProduct {
    /**
     * The private constructor leaves the holder class as the only place that creates an instance.
     */
    private ModificatroProduct() {
    }

    /**
     * HolderAnimate is initialised on the first call, so its field is created once and every call
     * returns that same object.
     */
    public static ModificatroProduct getInstance() {
        return HolderAnimate.animateProduct;
    }

    private static class HolderAnimate {
        private static final ModificatroProduct animateProduct = new ModificatroProduct();
    }


    public void initialization(Product product, Context context) {
        ViewHolder viewHolder = new ViewHolder(R.layout.check_modifire);


        // The dialog can be closed with back or an outside tap, spans the full width, sizes its
        // height to its content and has no outer margin.
        final DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setExpanded(false)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutMostMargin(0, 0, 0, 0)
                .create();


        // These ids must exist in the check_modifire layout, or findViewById returns null and the
        // following calls throw.
        final Button cancel = dialog.getHolderView().findViewById(R.id.btn_modif_cancel);
        final Button ok = dialog.getHolderView().findViewById(R.id.btn_modif_apply);
        RecyclerView rcvSpinner = dialog.getHolderView().findViewById(R.id.rv_modifire_spinner);
        RecyclerView rcvIngridient = dialog.getHolderView().findViewById(R.id.rv_modifire_ingridient);
        Collection<ArrayList<Product>> productListCollection = ProductListSingleton.getInstance().getProductList().values();

        Log.d("modifires", "getProductList().size(): " + ProductListSingleton.getInstance().getProductList().values());
        Log.d("modifires", "productList.size(): " + productListCollection.size());

        // A RecyclerView lays out no items until it has a layout manager, so both lists get a
        // vertical one here.
        rcvIngridient.setLayoutManager(new LinearLayoutManager(dialog.getHolderView().getContext()));
        rcvSpinner.setLayoutManager(new LinearLayoutManager(dialog.getHolderView().getContext()));

        ArrayMap<String, ArrayList<Product>> fieldList = ProductListSingleton.getInstance().getProductList();

        ArrayList<Product> currentList = fieldList.get(ProductListSingleton.getInstance().getSelectedCategories());

        // The adapter gets the list stored under the selected category's id; ArrayMap.get returns
        // null when that key is absent.
        IngridientsModifireAdapter ingridientsModifireAdapter = new IngridientsModifireAdapter(fieldList.get(ProductListSingleton.getInstance().getSelectedCategories().getCategoryId()));
        rcvIngridient.setAdapter(ingridientsModifireAdapter);

        // Both buttons only close the dialog and apply nothing.
        cancel.setOnClickListener(v -> dialog.dismiss());

        ok.setOnClickListener(v -> dialog.dismiss());

        dialog.show();

        final Handler handler = new Handler();
        handler.postDelayed(() -> {

        }, 700);
    }




}
