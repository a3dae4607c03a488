/*
 * Feeds a grid with one cell per product from the list passed in at construction. For each
 * position, getView inflates the additional-sale layout, wraps it in an AdditionalSaleHolder and
 * binds the product together with the basket use case, so the holder can work on the basket. The
 * list is held by reference, and its current size is the cell count.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.viewHolder.AdditionalSaleHolder;

import java.util.List;

public class AdditionalSalesGridAdapter extends BaseAdapter {
    private FragmentActivity mActivity;
    private List<Product> mProductList;
    private BasketUseCase mBasketUseCase;

    public AdditionalSalesGridAdapter(FragmentActivity activity, List<Product> productList, BasketUseCase BasketUseCase) {
        this.mActivity = activity;
        this.mProductList = productList;
        this.mBasketUseCase = BasketUseCase;
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The view passed in for reuse is replaced, so each call builds a new cell with its own
        // holder.
        view = LayoutInflater.from(mActivity).inflate(R.layout.additional_sales_item, viewGroup, false);
        Product product = mProductList.get(position);
        AdditionalSaleHolder additionalSaleHolder = new AdditionalSaleHolder(view);
        additionalSaleHolder.bind(product, mBasketUseCase);
        return view;
    }
}
