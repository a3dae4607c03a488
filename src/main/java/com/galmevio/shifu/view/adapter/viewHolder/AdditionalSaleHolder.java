/*
 * Shows one product as a tappable card with name, price, photo, an optional discount badge and a
 * quantity picker, and wires the picker to the basket. bind is called for each position. It fills
 * the views, then attaches listeners that capture the given Product and BasketUseCase. Those
 * listeners change the product's amount and check flag, persist the product through the use case,
 * and broadcast total-sum and product-added events through EventManager. Tapping the card opens
 * the product's detail screen in MainActivity.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.TextHelper;

public class AdditionalSaleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.productPrice)
    TextView mProductPrice;
    @BindView(R.id.product_image)
    ImageView mProductImage;
    @BindView(R.id.productName)
    TextView mProductName;
    @BindView(R.id.item_container)
    FrameLayout mItemContainer;
    @BindView(R.id.discountLabelAddSales)
    CustomDiscountLabel mDiscountLabel;

    @BindView(R.id.quantityPicker)
    QuantityPicker quantityPicker;

    public AdditionalSaleHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields; it must run before quantityPicker is used on the next line,
        // which would otherwise be null.
        ButterKnife.bind(this, itemView);
        quantityPicker.setNormalStyle();
    }

    /**
     * Listeners are replaced on every call, so a recycled holder acts only on the product it was
     * last bound to.
     */
    public void bind(final Product currentProduct, BasketUseCase buc) {
        mProductName.setText(TextHelper.getInstance().createFullNameForProduct(itemView.getContext(), currentProduct));
        String pricStr = TextHelper.getInstance().formatDoubleToPriceString(currentProduct.getPrice());
        mProductPrice.setText(pricStr + " " + itemView.getResources().getString(R.string.currency));
        quantityPicker.setProduct(currentProduct);

        // Both branches set visibility and price colour because holders are reused. Without the
        // else, a previous row's badge and red price would remain on a product without a discount.
        if(currentProduct.isDiscount()) {
            mDiscountLabel.setDiscount(String.valueOf(currentProduct.getDiscountValue()));
            mDiscountLabel.setVisibility(View.VISIBLE);
            // Raises the badge above its sibling views so the product image does not cover it.
            mDiscountLabel.bringToFront();
            mProductPrice.setTextColor(itemView.getResources().getColor(R.color.red));
        } else {
            mDiscountLabel.setVisibility(View.GONE);
            mProductPrice.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
        }

        Glide.with(itemView.getContext()).load(currentProduct.getPhoto())
                .into(mProductImage);

        mItemContainer.setOnClickListener(view -> {
            // The first-fragment id is set before navigating. The cast requires the view's context
            // to be MainActivity, otherwise it throws ClassCastException.
            MainActivity.FirstFragmentIdHolder.
                    setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
            ((MainActivity)itemView.getContext()).showProductDetailsFragment(currentProduct);
        });

        quantityPicker.findViewById(R.id.minus)
                .setOnClickListener(view -> {
                    // The amount is lowered only while it is above zero, and the picker, database
                    // and events follow each change.
                    if(currentProduct.getAmount() > 0){
                        currentProduct.decreaseQuantity();
                        quantityPicker.setQuantity(currentProduct.getAmount());
                        buc.updateProductDB(currentProduct);

                        EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                        EventManager.Companion.getInstance().notifyThatProductAdded();
                    }
                    // Runs after the decrement, so the tap that takes a checked product to zero
                    // also unchecks it, removes it from the basket and plays the deleted
                    // animation. A checked product already at zero is removed the same way on a
                    // tap.
                    if (currentProduct.getAmount() == 0 && currentProduct.isCheck()) {
                        currentProduct.setCheck(false);
                        buc.removeProduct(currentProduct);

                        EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                        EventManager.Companion.getInstance().notifyThatProductAdded();

                        AnimateProduct.getInstance().animate(currentProduct,
                                itemView.getResources().getString(R.string.deleted), false, itemView.getContext());

                    }
                });

        quantityPicker.findViewById(R.id.plus)
                .setOnClickListener(view -> {
                    // Marks the product checked before adding it, then saves it and reads the
                    // amount back so the picker shows the value as it stands after addProduct.
                    currentProduct.setCheck(true);
                    buc.addProduct(currentProduct, true);
                    buc.updateProductDB(currentProduct);
                    quantityPicker.setQuantity(currentProduct.getAmount());

                    AnimateProduct.getInstance().animate(currentProduct,
                            itemView.getResources().getString(R.string.added), false, itemView.getContext());

                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();

                });
    }
}
