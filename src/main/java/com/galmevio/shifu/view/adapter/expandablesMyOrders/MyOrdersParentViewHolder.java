/*
 * Shows one past order as an expandable header with its status, total, date and a buy button that
 * puts the order's products back into the basket. bind fills the views and installs the button's
 * click handler. That handler walks the order's products, matches each against the current catalog
 * and the basket, and caps amounts at the stock left. It then writes through addProductToBasket,
 * which shows a short confirmation dialog. setExpanded and onExpansionToggled keep the arrow icon
 * in step with the expanded state.
 */
package com.galmevio.shifu.view.adapter.expandablesMyOrders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.glide.GlideApp;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.ViewHolder.ParentViewHolder;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.utils.DeliveryHistoryStatusHelper;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.event_manager.callback.EventAddProducts;
import com.galmevio.shifu.view.event_manager.callback.EventGetProduct;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;

public class MyOrdersParentViewHolder extends ParentViewHolder {

    @BindView(R.id.status)
    TextView mTvStatus;
    @BindView(R.id.btn_buy_container)
    View mBtnBuyContainer;

    /**
     * These three come from the Kodein container. mBasketUseCase is used only for the awards
     * check, while basket lookups and writes go through the basketUseCase passed to the
     * constructor.
     */
    private final Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    private final BasketUseCase mBasketUseCase = KodeinX.kodein.Instance(TypesKt.TT(BasketUseCase.class), null);
    private final ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    /**
     * Arrow rotation angles in degrees for the expand and collapse animations.
     */
    private final static float INITIAL_POSITION = 0.0f;
    private final static float ROTATED_POSITION = 180f;

    private TextView date, productPrice, transactionId;
    private ImageView ivCollapse;
    private AppCompatImageView appCompatImageView;
    private EventAddProducts eventAddProducts = new EventAddProducts();
    private Context mContext;

    private BasketUseCase basketUseCase;

    @SuppressLint("CutPasteId")
    MyOrdersParentViewHolder(View itemView, BasketUseCase basketUseCase, Context context) {
        super(itemView);
        // Fills the @BindView fields mTvStatus and mBtnBuyContainer; the other views are looked up
        // by id below.
        ButterKnife.bind(this, itemView);

        this.basketUseCase = basketUseCase;
        mContext = context;
        date = (TextView) itemView.findViewById(R.id.date);
        productPrice = (TextView) itemView.findViewById(R.id.productPrice);
        ivCollapse = itemView.findViewById(R.id.image_view_collapse);
        appCompatImageView = itemView.findViewById(R.id.buy);
        transactionId = itemView.findViewById(R.id.trasactionId);
    }

    public void bind(MyOrdersParentModel model) {
        if (Constants.Companion.getInstance().isIiko()) {
            if (Constants.Companion.getInstance().isShowIikoOrderStatus()) {
                mTvStatus.setVisibility(View.VISIBLE);
            }
        } else if (Constants.Companion.getInstance().isFastOperator()) {
            mTvStatus.setVisibility(View.VISIBLE);
        }
        // Final visibility follows the model's status: shown when it is non-null, hidden
        // otherwise.
        if (model.getStatus() != null) mTvStatus.setVisibility(View.VISIBLE);
        else             mTvStatus.setVisibility(View.GONE);

        // A price of -1 hides both the total and the buy button, but the formatted text is still
        // set.
        if(model.getPrice() == -1) {
            productPrice.setVisibility(View.GONE);
            mBtnBuyContainer.setVisibility(View.GONE);
        }
        else {
            productPrice.setVisibility(View.VISIBLE);
            mBtnBuyContainer.setVisibility(View.VISIBLE);
        }
        productPrice.setText(TextHelper.getInstance().formatDoubleToPriceString(model.getPrice()));
        date.setText(new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(model.getDate()));

        Context context = itemView.getContext();
        if (model.getStatus() != null) {
            // The status is mapped to a string resource, which is inserted into the
            // delivery_history_status template.
            int statusStringId =
                    DeliveryHistoryStatusHelper.getTextResForStatus(model.getStatus());
            mTvStatus.setText(context.getString(R.string.delivery_history_status, context.getString(statusStringId)));
        }

        appCompatImageView.setOnClickListener(view -> {
            boolean isDataLoaded;
            Product product;
            // Nothing is added while the product list or the category list is still null.
            isDataLoaded =  ProductListSingleton.getInstance().getProductList() == null | ProductListSingleton.getInstance().getCategoriesList() == null;
            if(isDataLoaded) return;
            boolean wasOutOfStock;
            // Each order product is handled on its own. continue skips only the current one, and a
            // toast can appear for each product that cannot be added.
            for (Product orderProduct : model.getProductList()) {
                product = EventGetProduct.Companion.getProduct(orderProduct.getId());
                if (product != null) {

                    // A copy of the catalog product that carries the order's modifier counts, so
                    // the basket can be searched for the same product with the same modifiers.
                    Product productForBasket = Product.Companion.cloneModifiersCounts(orderProduct, new Product(product));

                    Product productFromTheBasket = basketUseCase.findSameProduct(productForBasket);

                    boolean canAddToBasket;

                    if(productFromTheBasket != null) {
                        // Merging adds the ordered amount to what the basket already holds: 2 in
                        // the basket plus 3 ordered gives 5.
                        int totalQty = productFromTheBasket.getAmount() + orderProduct.getAmount();
                        if (productFromTheBasket.getNeedAwards()) {
                            canAddToBasket = AwardsUtil.Companion.canBuyTheProduct(productFromTheBasket, mConstants, mBasketUseCase);
                            wasOutOfStock = !canAddToBasket;
                            if (wasOutOfStock) {
                                showProductIsOutOfStockMsg();
                                continue;
                            }
                        }
                        // A leftover of Double.MAX_VALUE skips the stock check. Otherwise, with 5
                        // wanted and 4 left, the basket amount is set to 4. With 0 left nothing
                        // changes and the out-of-stock toast is shown.
                        if (productFromTheBasket.getStorageLeftovers() != Double.MAX_VALUE) {
                            wasOutOfStock = totalQty > productFromTheBasket.getStorageLeftovers();
                            if (wasOutOfStock) {
                                if (productFromTheBasket.getStorageLeftovers() > 0) {
                                    productFromTheBasket.setAmount((int) productFromTheBasket.getStorageLeftovers());
                                    // isUpdate is true here because the product already exists in
                                    // the basket.
                                    addProductToBasket(productFromTheBasket, true);
                                } else {
                                    showProductIsOutOfStockMsg();
                                }
                            } else {
                                productFromTheBasket.setAmount(totalQty);
                                addProductToBasket(productFromTheBasket, true);
                            }
                        } else {
                            productFromTheBasket.setAmount(totalQty);
                            addProductToBasket(productFromTheBasket, true);
                        }
                    } else {

                        int qty = orderProduct.getAmount();

                        // The product is swapped for a copy with the order's modifier counts only
                        // when it has modifications and modifiers are not blocked. Otherwise the
                        // catalog product object itself gets the check flag and amount set below.
                        if (product.hasModifications() && !mConstants.getBlockModifiers()) {
                            product = Product.Companion.cloneModifiersCounts(orderProduct, new Product(product));
                        }

                        if (product.getNeedAwards() ) {
                            canAddToBasket = AwardsUtil.Companion.canBuyTheProduct(product, mConstants, mBasketUseCase);
                            wasOutOfStock = !canAddToBasket;
                            if (wasOutOfStock) {
                                showProductIsOutOfStockMsg();
                                continue;
                            }
                        }

                        // The same stock rule as the merge branch, applied to the ordered amount
                        // alone: 3 ordered with 2 left adds 2.
                        if (product.getStorageLeftovers() != Double.MAX_VALUE) {
                            wasOutOfStock = qty > product.getStorageLeftovers();
                            if (wasOutOfStock) {
                                if (product.getStorageLeftovers() > 0) {
                                    Product.Companion.cloneModifiersCounts(orderProduct, product);
                                    product.setCheck(true);
                                    product.setAmount((int) product.getStorageLeftovers());
                                    addProductToBasket(product, false);
                                } else {
                                    showProductIsOutOfStockMsg();
                                }
                            } else {
                                product.setCheck(true);
                                product.setAmount(qty);
                                addProductToBasket(product, false);
                            }
                        } else {
                            product.setCheck(true);
                            product.setAmount(qty);
                            addProductToBasket(product, false);
                        }
                    }
                } else {
                    // Products missing from the catalog lookup are searched for in both default
                    // product lists, and the toast appears only if the id is in neither.
                    boolean flag = false;
                    for (Product prod: mProductListSingleton.getDefaultProducts()) {
                        if (prod.getId().equals(orderProduct.getId())) {
                            flag = true;
                        }
                    }
                    for (Product prod: mProductListSingleton.getDefaultProductsZero()) {
                        if (prod.getId().equals(orderProduct.getId())) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        showProductIsOutOfStockMsg();
                    }
                }

            }
            // Runs once per click, after all products, whether or not anything was added.
            EventManager.Companion.getInstance().notifyThatProductAdded();
        });
    }

    /**
     * Shows a top-anchored dialog with the product's photo, name and price, which closes itself
     * after 700 ms if still showing. The price text is the value with the point replaced by a
     * comma and a 0 appended, so 12.5 shows as "12,50" followed by the currency.
     */
    private void showAlertAdditionalProduct(Context context, Product product, String name) {
        ViewHolder viewHolder = new ViewHolder(R.layout.dialog_header);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(viewHolder)
                .setCancelable(true)
                .setGravity(Gravity.TOP)
                .setExpanded(false)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutMostMargin(0, 0, 0, 0)
                .create();
        ImageView imageView = (ImageView) dialog.getHolderView().findViewById(R.id.productImage);
        try {
            GlideApp.with(context).load(product.getPhoto()).error(R.drawable.no_image).into(imageView);
            TextView textView = (TextView) dialog.getHolderView().findViewById(R.id.productName);
            textView.setText(product.getName());
            TextView textView2 = (TextView) dialog.getHolderView().findViewById(R.id.productPrice);
            textView2.setText(String.valueOf(product.getPrice()).replace(".", ",") + "0" + context.getResources().getString(R.string.currency));
            TextView textView3 = (TextView) dialog.getHolderView().findViewById(R.id.tvStatus);
            textView3.setText(context.getString(R.string.added));
            dialog.show();
            // Handler() binds to the calling thread's Looper, which here is the main thread
            // running the click handler.
            new Handler().postDelayed(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, 700L);
        } catch (Exception e) {
            Toast.makeText(itemView.getContext(), "Товар " + name + " не найден", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);

        if (expanded) {
            ivCollapse.setImageResource(R.drawable.ic_arrowup);
        } else {
            ivCollapse.setImageResource(R.drawable.ic_arrow);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        RotateAnimation rotateAnimation;
        // Both directions end at 0 degrees: expanding starts from 180 and collapsing from -180.
        // fillAfter keeps the final frame after the 200 ms run.
        if (expanded) { // rotate counterclockwise
            rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else { // rotate clockwise
            rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                    INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }

        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        ivCollapse.startAnimation(rotateAnimation);
    }

    private void showProductIsOutOfStockMsg() {
        String text = mContext.getString(R.string.product_is_out_of_stock);
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * New products have their amount lowered by one before basketUseCase.addProduct, so a new
     * product with amount 3 reaches addProduct with amount 2. Existing basket entries are written
     * with updateProductDB using the amount the caller already set.
     */
    private void addProductToBasket(Product product, boolean isUpdate) {
        if (!isUpdate) {
            product.setAmount(product.getAmount() - 1);
            basketUseCase.addProduct(product, true);
        } else {
            basketUseCase.updateProductDB(product);
        }
        String productId = product.getId();
        String productName = product.getName();

        // The dialog shows the catalog product looked up by id, while the name for the failure
        // toast comes from the product just written.
        Product additionalProduct = EventGetProduct.Companion.getProduct(productId);
        showAlertAdditionalProduct(mContext, additionalProduct, productName);
    }
}
