/*
 * Lists wish-listed products as product rows. Tapping a row sets the navigation drawer as the
 * first fragment id and opens the product's details in MainActivity. Each row's wish toggle either
 * marks the product as wished and plays an added animation, or unmarks it, removes it from the
 * shown list and the wish-list database, and plays a deleted animation. getmProductList exposes
 * the same list the adapter edits.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.adapter.viewHolder.WishListHolder;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter<WishListHolder> {
    private FragmentActivity mActivity;
    /**
     * The empty initial list is replaced by the constructor's argument, which is held by
     * reference.
     */
    private ArrayList<Product> mProductList = new ArrayList<>();
    private BasketUseCase mBasketUseCase;
    private IPreferencesManager preferencesManager;
    /**
     * Wish-list storage from the Kodein container; it is used only when a product is unwished.
     */
    private final WishListDataBase wishListDataBase = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);

    public WishListAdapter(FragmentActivity activity, ArrayList<Product> productList, BasketUseCase BasketUseCase, IPreferencesManager preferencesManager) {
        this.mProductList = productList;
        this.mActivity = activity;
        this.preferencesManager = preferencesManager;
        this.mBasketUseCase = BasketUseCase;
    }

    public ArrayList<Product> getmProductList() {
        return mProductList;
    }

    @NonNull
    @Override
    public WishListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        // Each holder gets the activity's fragment manager.
        return new WishListHolder(view, mActivity.getSupportFragmentManager());
    }

    @Override
    public void onBindViewHolder(@NonNull WishListHolder holder, int position) {
        Product product = mProductList.get(position);
        // The cast inside this listener requires the activity passed in to be a MainActivity; any
        // other FragmentActivity throws ClassCastException on tap.
        holder.itemView.setOnClickListener(view -> {
            MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
            ((MainActivity) (mActivity)).showProductDetailsFragment(product);
        });
        holder.bind(product, preferencesManager, mBasketUseCase);
        holder.wishAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle's checked state after the tap decides the branch. Checking only flags
                // the product and plays the animation; nothing is written to the database here.
                if (holder.wishAddButton.isChecked()) {
                    product.setWishCheck(true);
                    AnimateProduct.getInstance().animate(product, mActivity.getString(R.string.added), true, mActivity);
                } else {
                    product.setWishCheck(false);
                    // notifyDataSetChanged only schedules a relayout, so the removal on the
                    // following lines is still reflected in it.
                    notifyDataSetChanged();
                    mProductList.remove(product);
                    wishListDataBase.removeProductFromDB(product);
                    AnimateProduct.getInstance().animate(product, mActivity.getString(R.string.deleted), true, mActivity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }
}
