/*
 * Groups one order's date, price, id, status and products, and turns the products into the child
 * rows that getChildItemList hands to the expandable list. setProductList builds those rows, so it
 * must run before the children are read. Every item reports itself as collapsed at first.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders.models;

import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.Response;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.Model.ParentListItem;
import com.galmevio.shifu.view.utils.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class MyOrdersParentModel implements ParentListItem{

    private double mPrice;
    private String mOrderId;
    private String mStatus;
    private List<MyOrdersChildModel> mListChild;

    private List<Product> mProductList;
    private long mDate;

    public long getDate() {
        return mDate;
    }

    public void setDate(long date) {
        this.mDate = date;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public List<Product> getProductList() {
        return mProductList;
    }

    /**
     * Stores the list and rebuilds mListChild from scratch on each call, so earlier children are
     * dropped. A null list throws NullPointerException at the loop, after mProductList has already
     * been assigned.
     */
    public void setProductList(List<Product> productList) {
        this.mProductList = productList;

        mListChild = new ArrayList<>();
        Response childProduct;
        for (Product product : productList) {
            childProduct = new Response();
            childProduct.setNum(String.valueOf(product.getAmount()));
            childProduct.setPayedSum("11");
            childProduct.setProductId(product.getId());
            childProduct.setProductName(product.getName());
            // The row's product sum is getPriceForQuantity formatted by TextHelper, while the
            // amount passed to the child model below is computed separately.
            childProduct.setProductSum(TextHelper.getInstance().formatDoubleToIikoPrice(product.getPriceForQuantity()));
            // Unit price times amount, made into text by String.valueOf: a price of 2.5 and an
            // amount of 3 give "7.5".
            double amount = product.getPrice() * product.getAmount();
            mListChild.add(new MyOrdersChildModel(String.valueOf(amount), childProduct));
        }

    }



    @Override
    public List<?> getChildItemList() {
        return mListChild;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }


}
