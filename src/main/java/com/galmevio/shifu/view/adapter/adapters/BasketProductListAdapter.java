/*
 * Shows the basket as a RecyclerView list that can start with a free-delivery info row. When
 * mFreeDeliverySum is non-zero, position 0 is that header and each product row sits one position
 * later, so getItemViewType, getItemCount and onBindViewHolder apply the same offset. Product rows
 * wire remove and minus clicks; these change the product, the shown list and the basket store,
 * fire EventManager notifications, then call the presenter. setCurrentSumAndFree turns the header
 * on or off. setCallback must run before holders are created, because the callback is handed to
 * each product holder only when it is created.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.callbacks.BasketProductCallback;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter;
import com.galmevio.shifu.view.adapter.viewHolder.BasketProductHolder;
import com.galmevio.shifu.view.adapter.viewHolder.FreeDeliveryInfoViewHolder;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.List;

public class BasketProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constants, the presenter and the product-list singleton are taken from the Kodein
     * container when the adapter is constructed.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected OrdersBasketPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(OrdersBasketPresenter.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    private List<Product> mProductList;
    private BasketUseCase mBasketUseCase;
    /**
     * The current sum and the free-delivery sum are both passed to the header row; a free-delivery
     * sum of zero hides the header.
     */
    private double mCurrentSum;
    private double mFreeDeliverySum;
    private BasketProductCallback mCallback;

    private static final int ITEM_TYPE_PRODUCT = 0;
    private static final int ITEM_TYPE_FREE_DELIVERY = 1;
    /**
     * Refers to the most recently bound header holder; set in onBindViewHolder.
     */
    FreeDeliveryInfoViewHolder holder;

    public BasketProductListAdapter(List<Product> list, BasketUseCase BasketUseCase) {
        mProductList = list;
        mBasketUseCase = BasketUseCase;
    }

    @Override
    public int getItemViewType(int position) {
        // The first row shows the free delivery info when a free delivery sum is set
        if (mFreeDeliverySum != 0 && position == 0) {
            return ITEM_TYPE_FREE_DELIVERY;
        } else {
            return ITEM_TYPE_PRODUCT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == ITEM_TYPE_FREE_DELIVERY) {
            holder = new FreeDeliveryInfoViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_free_delivery_info, parent, false));
        } else {
            BasketProductHolder productViewHolder = new BasketProductHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.basket_product_item, parent, false));
            holder = productViewHolder;
            // Only holders created after setCallback carry the callback; holders built earlier
            // keep the value that was set at that time.
            productViewHolder.setCallback(mCallback);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        if (getItemViewType(position) == ITEM_TYPE_FREE_DELIVERY) {
            FreeDeliveryInfoViewHolder holder = (FreeDeliveryInfoViewHolder) baseHolder;
            holder.bind(mCurrentSum, mFreeDeliverySum);
            this.holder=holder;
        } else {
            BasketProductHolder holder = (BasketProductHolder) baseHolder;
            // Example: with a free-delivery sum set and three products, getItemCount is 4, and
            // position 2 maps to product index 1.
            if (mFreeDeliverySum != 0) {
                --position;
            }

            Product product = mProductList.get(position);
            holder.bind(product, mBasketUseCase);

            holder.mIvRemoveProduct.setOnClickListener(view -> {
                Gift gift;
                // The first-order gift takes precedence over the promo-code gift; only one of the
                // two is checked.
                if (mConstants.getFirstOrderGift() != null) {
                    gift = mConstants.getFirstOrderGift();
                } else {
                    gift = mConstants.getPromoCodeGift();
                }
                // A type-1 gift whose parameter equals this product's id is not removed here. The
                // user must confirm, and then the presenter's gift-delete handler runs instead.
                if (gift != null && gift.getType() == 1 && gift.getParameter().equals(product.getId())) {
                    new AlertDialog.Builder(holder.mIvRemoveProduct.getContext())
                            .setMessage(R.string.fragment_order_basket_confirm_delete_gift)
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(android.R.string.ok, (dialogInterface, i) ->
                                    mPresenter.onBtnDeletePromoCodeGiftClick())
                            .show();
                } else {
                    // Removal order is uncheck, drop from the shown list, drop from the basket
                    // store, redraw, then broadcast. Exceptions from the broadcasts are swallowed,
                    // so the presenter still receives the click.
                    product.setCheck(false);
                    mProductList.remove(product);
                    mBasketUseCase.removeProduct(product);
                    notifyDataSetChanged();
                    try{
                    EventManager.Companion.getInstance().notifyCheck();
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();}catch (Exception e){}
                    mPresenter.onItemBtnRemoveClick(product);
                }
            });

            // The minus button is looked up inside this row's picker, so each row wires its own.
            View minusButton = holder.quantityPicker.findViewById(R.id.minus);
            minusButton.setOnClickListener(view -> {
                // A tap does nothing when the amount is already zero, or when a default product is
                // at its minimum quantity.
                if (product.getAmount() > 0) {
                    if (product.getAmount() == product.getMinQuantity() && mProductListSingleton.getDefaultProducts().contains(product)) {
                        return;
                    }
                    product.decreaseQuantity();
                    holder.quantityPicker.setQuantity(product.getAmount());
                    // The new amount is written to the basket store; totals and added-product
                    // listeners are then notified and the list is redrawn.
                    mBasketUseCase.updateProductDB(product);
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();

                    notifyDataSetChanged();

                    // When the amount reaches the minimum, this row's minus icon changes to the
                    // delete icon.
                    if (product.getAmount() == product.getMinQuantity()) {
                        ((ImageView) minusButton).setImageResource(R.drawable.ic_delete);
                    }

                    // At zero the product leaves the list and the basket, unless it is one of the
                    // zero-default products, which stay listed at zero.
                    if (product.getAmount() == 0 && !mProductListSingleton.getDefaultProductsZero().contains(product)) {
                        mProductList.remove(product);
                        product.setCheck(false);
                        mBasketUseCase.removeProduct(product);
                        EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                        EventManager.Companion.getInstance().notifyThatProductAdded();
                    }
                    mPresenter.onItemBtnMinusClick(product);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when the free-delivery sum is non-zero.
        return mFreeDeliverySum != 0 ? mProductList.size() + 1 : mProductList.size();
    }

    public void setItems(List<Product> items) {
        // The new list replaces the old one by reference, so removals in the click handlers change
        // the caller's list.
        mProductList = items;
        notifyDataSetChanged();
    }

    /**
     * Passing freeSum as 0 removes the header and moves product rows back to start at position 0.
     */
    public void setCurrentSumAndFree(double currentSum, double freeSum) {
        mCurrentSum = currentSum;
        mFreeDeliverySum = freeSum;
        notifyDataSetChanged();
    }

    public void clearBasket() {
        // Reloads the shown list in place from the basket use case, so a caller holding the same
        // list sees the new contents.
        mProductList.clear();
        mProductList.addAll(mBasketUseCase.getProductList());
        notifyDataSetChanged();
    }

    public void notifyData(){
        notifyDataSetChanged();
    }

    public void setCallback(BasketProductCallback callback) {
        mCallback = callback;
    }
}
