/*
 * Renders one basket row for a product and handles its card tap and its plus button. The
 * constructor binds the views through ButterKnife. bind then fills the row: the name, the photo,
 * an animated price in money or awards, a discount label, and the visibility of the change button,
 * the delete icon and the quantity picker. Collaborators come from the global Kodein container
 * when the holder is created. When the plus button raises a quantity, the BasketUseCase, the event
 * manager and the presenter are told, and mLastPrice carries the last shown price from one bind of
 * this holder to the next.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.callbacks.BasketProductCallback;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.AnimationManager;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

public class BasketProductHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivRemoveProduct) public AppCompatImageView mIvRemoveProduct;
    @BindView(R.id.quantityPicker) public QuantityPicker quantityPicker;
    @BindView(R.id.photo) ImageView photo;
    @BindView(R.id.productName) TextView name;
    @BindView(R.id.price) TextView mPrice;
    @BindView(R.id.discountLabelBasket) CustomDiscountLabel mCustomDiscountLabel;
    @BindView(R.id.btn_change) View mBtnChange;
    @BindView(R.id.card) View mCard;
    @BindView(R.id.minus) ImageView mBtnMinus;

    /**
     * Resolved from KodeinX.kodein once, at construction; the holder keeps these references for
     * its whole life.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    protected ProductListSingleton mProductList = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    protected OrdersBasketPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(OrdersBasketPresenter.class), null);
    private BasketProductCallback mCallback;

    /**
     * Price shown by the previous bind of this holder, used as the start of the animation. 0 means
     * nothing has been shown yet, so the first bind starts at the new price instead of counting up
     * from zero.
     */
    private double mLastPrice = 0.0f;
    /**
     * Collects the subscription of every price animation started by bind.
     */
    private RxCompositeDisposable mAnimDisposable = new RxCompositeDisposable();

    public BasketProductHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields through the generated binding class. It must run before
        // quantityPicker is touched, because the field is null until then.
        ButterKnife.bind(this, itemView);

        quantityPicker.setNormalStyle();
    }

    /**
     * bind runs for each row shown, possibly on a holder reused from another product, so every
     * listener, text and visibility is set again here rather than kept from the last bind.
     */
    public void bind(final Product currentProduct, final BasketUseCase buc) {

        // setOnClickListener replaces the previous listener, so a reused holder never reacts for
        // an old product.
        mCard.setOnClickListener(v -> {
            // The first-order gift takes priority; the promo code gift is used only when there is
            // no first-order gift. A gift of type 1 whose parameter equals this product's id makes
            // the tap do nothing.
            Gift gift = null;
            if (mConstants.getFirstOrderGift() != null) {
                gift = mConstants.getFirstOrderGift();
            } else {
                gift = mConstants.getPromoCodeGift();
            }
            if (gift != null && gift.getType() == 1 && gift.getParameter().equals(currentProduct.getId())) {
                return;
            }
            mEventManager.onItemClick(currentProduct);
        });

        // Если мы не блокируем модификаторы, то отображаем (если есть что показать)
        if (!mConstants.getBlockModifiers() && currentProduct.hasModifications()) {
            mBtnChange.setVisibility(View.VISIBLE);
            // A listener is attached only if setCallback ran before this bind; otherwise the
            // button is shown but no new listener is set here.
            if (mCallback != null) {
                mBtnChange.setOnClickListener(btn -> mCallback.onBtnChangeClick(currentProduct));
            }
        } else {
            mBtnChange.setVisibility(View.GONE);
        }

        //FONT
        name.setTypeface(FontManager.INSTANCE.getSemiBold(itemView.getContext()));
        String productName = TextHelper.getInstance().createFullNameForProduct(itemView.getContext(), currentProduct);
        name.setText(productName);

        Glide.with(itemView.getContext())
                .load(currentProduct.getPhoto())
                .thumbnail(0.2f)
                .centerCrop()
                .transform(new RoundedCorners(25))
                .into(photo);

        //PRICE

        //FONT
        mPrice.setTypeface(FontManager.INSTANCE.getSemiBold(itemView.getContext()));
        // In award mode the row shows the award count for the current quantity, otherwise the
        // money price for it.
        double newPrice;
        if (currentProduct.getNeedAwards()) newPrice = currentProduct.getNeedAwardsCountForQuantity();
        else newPrice = currentProduct.getPriceForQuantity();
        String currencyText = "";
        // Award text gets a leading space before its label, while the currency string is appended
        // with no space.
        if (currentProduct.getNeedAwards()) currencyText = " " + itemView.getResources().getString(R.string.item_award_awards); else currencyText = itemView.getResources().getString(R.string.currency);

        // Если впервый раз
        if (mLastPrice == 0f) {
            mLastPrice = newPrice;
        }

        // Copied into an effectively final local so the lambda can capture it.
        String finalCurrencyText = currencyText;
        // Animates the label from the last shown price to the new one. For example, a holder that
        // showed 300 and now binds 450 counts up from 300 to 450. Award values are truncated to
        // whole numbers by intValue.
        mAnimDisposable.add(
                AnimationManager.INSTANCE.runSumAnimation(
                        mLastPrice,
                        newPrice,
                        (anim) -> {
                            String convertedValue = "";
                            if (currentProduct.getNeedAwards()) convertedValue = String.valueOf(anim.intValue()); else convertedValue = TextHelper.getInstance().formatDoubleToPriceString(anim.doubleValue());
                            mPrice.setText(convertedValue + finalCurrencyText);
                        }
                )
        );

        // Stored right after the animation starts, so the next bind animates from this price.
        mLastPrice = newPrice;

        quantityPicker.setProduct(currentProduct);
        quantityPicker.setVisibility(View.VISIBLE);

        // %.0f rounds the discount to a whole number in the default locale, e.g. 12.6 becomes
        // "13".
        if (currentProduct.isDiscount()) {
            mCustomDiscountLabel.setVisibility(View.VISIBLE);
            mCustomDiscountLabel.setDiscount(String.format("%.0f", currentProduct.getDiscountValue()));
            mCustomDiscountLabel.bringToFront();
            mPrice.setTextColor(itemView.getResources().getColor(R.color.red));
        } else {
            mCustomDiscountLabel.setVisibility(View.GONE);
            mPrice.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
        }

        // Runs after the discount branch, so the gift product always gets a "100" label and a red
        // price, even when isDiscount is false.
        if (mProductList.getGiftProduct() != null && currentProduct.getId().equals(mProductList.getGiftProduct().getId())) {
            mCustomDiscountLabel.setVisibility(View.VISIBLE);
            mCustomDiscountLabel.setDiscount("100");
            mCustomDiscountLabel.bringToFront();
            mPrice.setTextColor(itemView.getResources().getColor(R.color.red));
        }

        // These flags start permissive and are narrowed by the checks below, then applied together
        // at the end.
        int deleteButtonVisibility = View.VISIBLE;
        int quantityPickerVisible = View.VISIBLE;
        boolean canIncrease = true;
        boolean canDecrease = true;

        // Products in either default list cannot be deleted from the row.
        if (mProductList.getDefaultProducts().contains(currentProduct) || mProductList.getDefaultProductsZero().contains(currentProduct)) {
            deleteButtonVisibility = View.INVISIBLE;
        }

        if (mProductList.getGiftProduct() != null && currentProduct.getId().equals(mProductList.getGiftProduct().getId())) {
            quantityPickerVisible = View.INVISIBLE;
        }

        if (currentProduct.getAmount() == currentProduct.getMinQuantity())
            mBtnMinus.setImageResource(R.drawable.ic_delete);
        else mBtnMinus.setImageResource(R.drawable.ic_minus);

        // Same gift choice as the card tap: the first-order gift first, otherwise the promo code
        // gift. A type-1 match on this product hides the picker.
        Gift gift = null;

        if (mConstants.getFirstOrderGift() != null) {
            gift = mConstants.getFirstOrderGift();
        } else {
            gift = mConstants.getPromoCodeGift();
        }

        if (gift != null && gift.getType() == 1 && gift.getParameter().equals(currentProduct.getId())) {
            quantityPickerVisible = View.INVISIBLE;
        }

        // Checked last, so it overrides the earlier picker decisions. With the app's setting on,
        // even a gift product gets a visible picker again, but with both buttons disabled, so the
        // amount can only be read.
        if (!currentProduct.isChangeable()) {
            deleteButtonVisibility = View.INVISIBLE;
            if (mConstants.getApp().getShowNotChangeableProductAmount()) {
                quantityPickerVisible = View.VISIBLE;
                canIncrease = false;
                canDecrease = false;
            } else {
                quantityPickerVisible = View.INVISIBLE;
            }
        }

        // Buttons are looked up inside this row's picker, so each row gets its own buttons.
        View plusButton = quantityPicker.findViewById(R.id.plus);
        View minusButton = quantityPicker.findViewById(R.id.minus);

        plusButton.setOnClickListener(v -> {
            // Refuses the step when tracked stock would run out. With 5 left, amount 4 and step 2,
            // 4 + 2 = 6 exceeds 5, so an alert is shown and nothing changes. Products without
            // storage leftovers skip this check.
            if (currentProduct.hasStorageLeftovers() && currentProduct.getStorageLeftovers() < (currentProduct.getAmount() + currentProduct.getQuantityStep())) {
                ShowAlert alerts = new ShowAlert(flag -> {
                });
                alerts.showAlertOk(itemView.getContext(), "Сожалеем, этот товар закончился :(");
            } else {

                // Award products also need enough awards, as judged by AwardsUtil with the current
                // basket use case.
                if (currentProduct.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct(currentProduct, mConstants, buc)) {
                    new AlertDialog.Builder(itemView.getContext())
                        .setMessage(R.string.item_award_not_enough_awards_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                } else {

                    // Resets the icon to minus, since the delete icon is only set when the amount
                    // equals the minimum.
                    mBtnMinus.setImageResource(R.drawable.ic_minus);
                    // The model changes first, so the picker, the event listeners, the database
                    // and the presenter all see the new amount.
                    currentProduct.increaseQuantity();
                    quantityPicker.setQuantity(currentProduct.getAmount());
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();

                    buc.updateProductDB(currentProduct);
                    mPresenter.onItemBtnPlusClick(currentProduct);

                }

            }
        });

        // Applied after the listener is set. A disabled plus button does not fire its click
        // listener, which keeps non-changeable products read-only.
        plusButton.setEnabled(canIncrease);
        minusButton.setEnabled(canDecrease);
        quantityPicker.setVisibility(quantityPickerVisible);
        mIvRemoveProduct.setVisibility(deleteButtonVisibility);
    }

    /**
     * Stores the handler for the change button. bind reads it, so a later call only takes effect
     * at the next bind.
     */
    public void setCallback(BasketProductCallback callback) {
        mCallback = callback;
    }

}
