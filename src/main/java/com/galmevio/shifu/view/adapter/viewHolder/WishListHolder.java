/*
 * Shows one wish list product in a RecyclerView row and handles its buttons for adding, reducing,
 * adding to the basket, opening the product and opening its reviews. The constructor binds the
 * views with ButterKnife, and bind then fills every view from a Product and attaches new click
 * listeners that capture that product. The basket listeners change the product's quantity and
 * check state, persist it through BasketUseCase and call notifyTotalSumHasChanged and
 * notifyThatProductAdded on EventManager. Shared Constants flags decide how the row behaves:
 * blocked modifiers, rating display, which of the iiko, Firebase or FrontPad user checks applies,
 * and the two default product lists.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity;
import com.galmevio.shifu.view.activity.impl.WishListActivity;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.customView.BuyButtonView;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentId;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

public class WishListHolder extends RecyclerView.ViewHolder {

    @BindColor(R.color.white)
    int whiteColor;

    @BindView(R.id.wish_add)
    public AppCompatCheckBox wishAddButton;
    @BindView(R.id.item_container)
    FrameLayout container;
    @BindView(R.id.product_image)
    ImageView image;
    @BindView(R.id.storageLeftovers)
    TextView storageLeftovers;
    @BindView(R.id.productName)
    TextView name;
    @BindView(R.id.productPrice)
    TextView productPrice;
    @BindView(R.id.buyNew)
    BuyButtonView buyButtonNew;

    @BindView(R.id.rating_bar)
    ViewGroup mVgRatingBar;
    @BindView(R.id.tv_rating)
    TextView mTvRating;
    @BindView(R.id.tv_reviews_count)
    TextView mTvReviewsCount;
    @BindView(R.id.btn_all_reviews)
    View mBtnAllReviews;

    /**
     * These are resolved from the global KodeinX container when the holder is constructed, so the
     * container must be ready before any row is created. mEventManager serves only the reviews
     * button, while the basket handlers use EventManager's shared instance.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected TextHelper mTextHelper = KodeinX.kodein.Instance(TypesKt.TT(TextHelper.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);

    private FragmentManager mFragmentManager;

    public WishListHolder(View itemView, FragmentManager fm) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        mFragmentManager = fm;
    }

    /**
     * Runs each time the row shows a product. Holders are reused, so every listener and view state
     * is set again here and nothing from the previous product carries over. iPreferencesManager is
     * read only when the basket button is pressed.
     */
    public void bind(final Product product, final IPreferencesManager iPreferencesManager, final BasketUseCase basketUseCase) {

        // The row's context must be a WishListActivity, otherwise this cast throws
        // ClassCastException on click. The first fragment id is set before the details fragment is
        // shown.
        itemView.setOnClickListener(v -> {
            MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentId.NAVIGATION_DRAWER_FRAGMENT);
            ((WishListActivity) itemView.getContext()).showProductDetailsFragment(product);
        });
        // The button type follows the product's check flag, and the quantity shown is its current
        // amount.
        buyButtonNew.setButtonType(product.isCheck());
        buyButtonNew.setQuantityForProduct(product);

        // Leftovers equal to Double.MAX_VALUE hide the label. Any other value, zero included,
        // shows the text built by TextHelper.
        if (product.getStorageLeftovers() != Double.MAX_VALUE) {
            storageLeftovers.setVisibility(View.VISIBLE);
            storageLeftovers.setText(mTextHelper.createStorageLeftoversText(itemView.getContext(), product));
        } else {
            storageLeftovers.setVisibility(View.GONE);
        }


        // Both states are set explicitly, so a recycled row does not keep the checkbox state of
        // the product it showed before.
        if (product.isWishCheck()) {
            wishAddButton.setChecked(true);
        } else {
            wishAddButton.setChecked(false);
        }

        // The plus, minus and basket views are looked up inside this row's buy button.
        View plusButton = buyButtonNew.findViewById(R.id.buyPlus);
        View minusButton = buyButtonNew.findViewById(R.id.butMinus);
        View toBasketButton = buyButtonNew.findViewById(R.id.toBasket);

        // setWantBtnText is used when modifiers are blocked globally or the product has none, and
        // setChooseBtnText otherwise. The basket handler below branches on the same condition: it
        // adds directly in the first case and opens ProductModifierActivity in the second.
        if (mConstants.getBlockModifiers() || !product.hasModifications()) {
            buyButtonNew.setWantBtnText();
        } else {
            buyButtonNew.setChooseBtnText();
        }

        mVgRatingBar.setVisibility(mConstants.getLoadRating() ? View.VISIBLE : View.GONE);
        // The rating is formatted with one decimal in the default locale, so 4.26 shows as 4.3.
        // The reviews count is wrapped in brackets, for example (12). getAverageReviews must not
        // return null.
        mTvRating.setText(String.format("%.1f", product.getAverageReviews().getRating()));
        mTvReviewsCount.setText("(" + product.getAverageReviews().getReviewsCount() + ")");

        mBtnAllReviews.setOnClickListener(v -> mEventManager.onBtnAllReviewsClick(product));

        plusButton.setOnClickListener(v -> {
            if (product.hasStorageLeftovers()) {
                // An increase is refused when it would exceed stock. With 5 left, amount 4 and
                // step 1, the sum 4 + 1 = 5 is not below 5, so the increase goes ahead. At amount
                // 5 the sum is 6, so the alert is shown and nothing changes.
                if (product.getStorageLeftovers() < product.getAmount() + product.getQuantityStep()) {
                    ShowAlert alert = new ShowAlert(result -> { });
                    alert.showAlertOk(itemView.getContext(), "Сожалеем, этот товар закончился :(");
                    return;
                }
            }

            // Award-priced products also need AwardsUtil to approve the purchase. Otherwise a
            // dialog is shown and the quantity stays as it was.
            if (product.getNeedAwards()) {
                boolean canBuy = AwardsUtil.Companion.canBuyTheProduct(product, mConstants, basketUseCase);
                if (!canBuy) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null).show();
                    return;
                }
            }
            // The quantity is raised only after both checks pass; then the button is refreshed,
            // the product is saved and both events fire.
            product.increaseQuantity();
            buyButtonNew.setQuantityForProduct(product);
            basketUseCase.updateProductDB(product);

            EventManager.Companion.getInstance().notifyTotalSumHasChanged();
            EventManager.Companion.getInstance().notifyThatProductAdded();
        });
        minusButton.setOnClickListener(v -> {
            product.decreaseQuantity();
            buyButtonNew.setQuantityForProduct(product);
            // At zero the product leaves the basket unless its id is in getDefaultProductsZero.
            // That branch neither saves the product nor fires the total-sum event, and a
            // default-zero product that reaches zero gets no update at all.
            if (product.getAmount() == 0) {
                if (!mConstants.getDefaultProductsZero().contains(product.getId())) {
                    product.setCheck(false);
                    basketUseCase.removeProduct(product);
                    AnimateProduct.getInstance().animate(product, itemView.getContext().getString(R.string.deleted), false, itemView.getContext());
                    buyButtonNew.setButtonType(false);
                    EventManager.Companion.getInstance().notifyThatProductAdded();
                }
            } else {
                // An amount of one unchecks products listed in getDefaultProducts. Any non-zero
                // amount is then saved and both events fire.
                if (product.getAmount() == 1) {
                    if (mConstants.getDefaultProducts().contains(product.getId())) {
                        product.setCheck(false);
                        buyButtonNew.setButtonType(false);
                    }
                }
                basketUseCase.updateProductDB(product);
                EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                EventManager.Companion.getInstance().notifyThatProductAdded();
            }
        });

        // Adding is refused outright when the product tracks leftovers and none remain, meaning
        // zero or less.
        toBasketButton.setOnClickListener(v -> {
            if (product.hasStorageLeftovers()) {
                if (product.getStorageLeftovers() <= 0) {
                    ShowAlert alert = new ShowAlert(result -> {
                    });
                    alert.showAlertOk(itemView.getContext(), itemView.getContext().getString(R.string.out_of_stock));
                    return;
                }
            }

            // The user check depends on the backend flags. iiko needs a non-empty iiko user id,
            // Firebase or FrontPad need a non-empty user number, and any other setup needs a user
            // id other than 0. If the check fails, the alert is shown and the handler stops.
            if (!Constants.Companion.getInstance().isIiko()) {
                if (!(Constants.Companion.getInstance().isFirebase() || Constants.Companion.getInstance().isFrontPad())) {
                    if (iPreferencesManager.getUserId() == 0) {
                        EventManager.Companion.getInstance().showAlert(false);
                        return;
                    }
                } else {
                    if (iPreferencesManager.getUserNumber().isEmpty()) {
                        EventManager.Companion.getInstance().showAlert(false);
                        return;
                    }
                }
            } else {
                if (iPreferencesManager.getUserIdIiko().isEmpty()) {
                    EventManager.Companion.getInstance().showAlert(false);
                    return;
                }
            }

            // This is the same award check as on the plus button, made after the user check.
            if (product.getNeedAwards()) {
                boolean canBuy = AwardsUtil.Companion.canBuyTheProduct(product, mConstants, basketUseCase);
                if (!canBuy) {
                    new AlertDialog.Builder(itemView.getContext())
                            .setMessage(R.string.item_award_not_enough_awards_msg)
                            .setPositiveButton(android.R.string.ok, null).show();
                    return;
                }
            }

            // For a direct add, the product is checked and its quantity raised, then its amount is
            // lowered by one before addProduct. The amount passed on is therefore one less than
            // what increaseQuantity produced.
            if (mConstants.getBlockModifiers() || !product.hasModifications()) {
                product.setCheck(true);
                product.increaseQuantity();
                product.setAmount(product.getAmount() - 1);
                basketUseCase.addProduct(product, true);
                AnimateProduct.getInstance().animate(product, itemView.getContext().getString(R.string.added), false, itemView.getContext());
                buyButtonNew.setButtonType(true);
                buyButtonNew.setQuantityForProduct(product);
                EventManager.Companion.getInstance().notifyThatProductAdded();
            } else {
                // Products with modifiers open ProductModifierActivity instead, started from the
                // name view's context, and nothing is added here.
                Context context = name.getContext();
                context.startActivity(ProductModifierActivity
                                .Companion.newIntent(
                                        context, product
                                )
                        );
            }
        });
        name.setTypeface(FontManager.INSTANCE.getSemiBold(itemView.getContext()));
        name.setText(TextHelper.getInstance().createNameForProduct(itemView.getContext(), product));

        // Glide loads the photo while a spinning progress drawable is shown. A thumbnail at 0.2 of
        // full size loads first, and no_image appears if loading fails.
        if (image != null) {
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(itemView.getContext());
            progressDrawable.setStrokeWidth(5f);
            progressDrawable.setCenterRadius(30f);
            progressDrawable.start();
            Glide.with(itemView.getContext()).load(product.getPhoto()).error(R.drawable.no_image).
                    placeholder(progressDrawable).thumbnail(0.2f)
                    .into(image);
        }

        // Award products show their award count with the awards label, and other products show the
        // formatted price with the currency label, joined by a space.
        String priceString = product.getNeedAwards() ? String.valueOf(product.getNeedAwardsCount())
                : TextHelper.getInstance().formatDoubleToPriceString(product.getPrice());

        String currencyString = product.getNeedAwards() ? itemView.getResources().getString(R.string.item_award_awards)
                : itemView.getResources().getString(R.string.currency);

        productPrice.setText(priceString
                + " " + currencyString);

        // The accent colour is applied again on every bind.
        productPrice.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
    }
}
