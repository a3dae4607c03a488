/*
 * Keeps the shopping basket: each add or remove goes to an in-memory basket repository and, where
 * asked, to a basket database. Adds are reported to Firebase Analytics, the Facebook app-events
 * logger and, when enabled, Google Analytics. Context, constants and the analytics clients come
 * from the Kodein container while fields are initialised, before any constructor body runs. Price
 * helpers sum the repository's products and additional products with BigDecimal, either leaving
 * out discounted products or counting them. findSameProduct returns an existing basket entry with
 * the same id and modifiers as a new product.
 */
package com.galmevio.shifu.domain.interactor;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.repository.IBasketRepository;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.AdditionalProduct;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.domain.model.shifu.ProductGroupModifier;
import com.galmevio.shifu.domain.model.shifu.ProductModifier;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.math.BigDecimal;
import java.util.List;

public class BasketUseCase implements IBasketRepository {

    /**
     * Each instance resolves these from KodeinX.kodein when it is created, so the container must
     * already hold bindings for these types.
     */
    Context mContext = KodeinX.kodein.Instance(TypesKt.TT(Context.class), null);
    Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    AppEventsLogger mAppEventsLogger = KodeinX.kodein.Instance(TypesKt.TT(AppEventsLogger.class), null);
    GoogleAnalytics mGoogleAnalytics = KodeinX.kodein.Instance(TypesKt.TT(GoogleAnalytics.class), null);
    FirebaseAnalytics mFirebaseAnalytics = KodeinX.kodein.Instance(TypesKt.TT(FirebaseAnalytics.class), null);

    /**
     * Leaves mBasketDataBase null, so calls that reach the database, such as removeProduct or
     * addProduct with addProductToDB true, need the two-argument constructor.
     */
    public BasketUseCase(IBasketRepository basketRepository) {
        this.mBasketRepository = basketRepository;
    }

    public BasketUseCase(IBasketRepository basketRepository, BasketDataBase basketDataBase) {
        this.mBasketRepository = basketRepository;
        this.mBasketDataBase = basketDataBase;
    }

    private IBasketRepository mBasketRepository;
    private BasketDataBase mBasketDataBase;

    /**
     * Leaves both the repository and the database null; methods that delegate to either need one
     * of the other constructors.
     */
    public BasketUseCase() {
    }

    @Override
    public void addProduct(Product product, boolean addProductToDB) {
        // A null product returns before any analytics event is sent or anything is stored.
        if (product == null) return;

        // The same currency code goes to the Firebase event and to the Facebook event, both as
        // strings.
        String currencyCode= mContext.getString(R.string.currency_code);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, "" + product.getAmount());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.getCategoryName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + product.getName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + product.getIdProduct());
        bundle.putString(FirebaseAnalytics.Param.PRICE, "" + product.getPrice());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);




        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode);
        params.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, product.getName());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, product.getId());
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, product.getCategoryName());
        // The value passed with the Facebook event is getPrice(), not getPriceForQuantity().
        mAppEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, product.getPrice(), params);

        // Google Analytics is only hit when the constants enable it. A new tracker for the
        // configured id is made on every add, and it sends a screen view carrying the product with
        // an "add" product action.
        if (mConstants.isSaveStatisticToGAI()) {
            com.google.android.gms.analytics.ecommerce.Product pr = new com.google.android.gms.analytics.ecommerce.Product()
                    .setId(product.getIdProduct())
                    .setName(product.getName())
                    .setCategory(product.getCategoryName())
                    .setBrand(mContext.getString(R.string.app_name));

            HitBuilders.ScreenViewBuilder screenViewBuilder =
                    new HitBuilders.ScreenViewBuilder()
                            .addProduct(pr)
                            .setProductAction(new ProductAction("add"));
            Tracker tracker = mGoogleAnalytics.newTracker(mConstants.getAnalyticsId());
            tracker.send(screenViewBuilder.build());
        }

        // Analytics go out first, then the product enters the in-memory basket. The database copy
        // is written only when addProductToDB is true.
        mBasketRepository.addProduct(product, addProductToDB);
        if (addProductToDB) mBasketDataBase.addProduct(product);
    }

    @Override
    public void removeProduct(Product product) {
        // Removes the product from both stores, memory first.
        mBasketRepository.removeProduct(product);
        mBasketDataBase.removeProductFromDB(product);
    }

    public void clearBasketDB() {
        mBasketDataBase.clearSignOutWishList();
    }

    /**
     * Deletes the product from the database, then scans the in-memory list. Each match is removed
     * with List.remove(Object), which drops the first element equal to product, and the product's
     * amount is set to 0.
     */
    public void removeOnceProduct(Product product) {
        mBasketDataBase.removeProductFromDB(product);
        for (int index = 0; index < mBasketRepository.getProductList().size(); index++) {
            if (mBasketRepository.getProductList().get(index).equals(product)) {
                mBasketRepository.getProductList().remove(product);
                product.setAmount(0);
            }
        }
    }

    /**
     * Reports an ADD_TO_CART event with the product's current amount but, unlike addProduct,
     * without a currency. It then writes the changed product to the database only; the in-memory
     * list is not touched here.
     */
    public void updateProductDB(Product product) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.QUANTITY, "" + product.getAmount());
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.getCategoryName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + product.getName());
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + product.getIdProduct());
        bundle.putString(FirebaseAnalytics.Param.PRICE, "" + product.getPrice());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);

        mBasketDataBase.updateProductInDB(product);
    }

    @Override
    public List<Product> getProductList() {
        return mBasketRepository.getProductList();
    }

    @Override
    public List<AdditionalProduct> getAdds() {
        return mBasketRepository.getAdds();
    }

    @Override
    public void removeAllPurchases() {
        mBasketRepository.removeAllPurchases();
    }

    /**
     * Counts every product with a positive price, discounted or not; products with a zero or
     * negative price are skipped.
     */
    public BigDecimal getProductsPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Product product : getProductList()) {
            if (product.getPrice() > 0)
                sum = sum.add(BigDecimal.valueOf(product.getPriceForQuantity()));
        }
        return sum;
    }

    /**
     * Same sum as getProductsPrice, but it also skips products flagged as discount.
     */
    private BigDecimal getBonusesPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Product product : getProductList()) {
            if (product.getPrice() > 0 && !product.isDiscount())
                sum = sum.add(BigDecimal.valueOf(product.getPriceForQuantity()));
        }
        return sum;
    }

    private BigDecimal getAddsPrice() {
        BigDecimal sum = BigDecimal.ZERO;
        for (AdditionalProduct product : getAdds()) {
            if (product.getPrice() > 0)
                sum = sum.add(BigDecimal.valueOf(product.getPriceForQuantity()));
        }
        return sum;
    }

    /**
     * Excludes discounted products. With a regular product at 200, a discounted one at 50 and adds
     * at 30, this gives 230, while getTotalSumForOrdering gives 280.
     */
    public BigDecimal getTotalSum() {
        BigDecimal product = new BigDecimal(0);
        return getBonusesPrice().add(getAddsPrice());
    }

    public BigDecimal getTotalSumForOrdering() {
        return getProductsPrice().add(getAddsPrice());
    }

    /**
     * Adds the two given sums without reading the basket; BigDecimal.add throws on a null
     * argument.
     */
    public BigDecimal getTotalSum(BigDecimal bonusesPrice, BigDecimal addsPrice) {
        return bonusesPrice.add(addsPrice);
    }

    @Override
    public int getAmount() {
        return mBasketRepository.getAmount();
    }

    /**
     * Scans the basket in list order and returns the first product with the same idProduct whose
     * group modifiers and plain modifiers match position by position. It returns null when none
     * does.
     */
    public Product findSameProduct(Product newProduct) {
        for (Product product : getProductList()) {
            if (newProduct.getIdProduct().equals(product.getIdProduct())) {
                // isSame becomes true only when the group-modifier counts agree. The later
                // plain-modifier check can only turn it false, so differing group counts always
                // mean no match.
                boolean isSame = false;
                //check modifiers
                if (newProduct.getGroupModifiers().size() == product.getGroupModifiers().size()) {
                    isSame = true;
                    for (int productGroupIndex = 0; productGroupIndex < product.getGroupModifiers().size(); productGroupIndex++) {
                        ProductGroupModifier newGroupModifier = newProduct.getGroupModifiers().get(productGroupIndex);
                        ProductGroupModifier existedGroupModifier = product.getGroupModifiers().get(productGroupIndex);

                        // Groups are compared by index, so the same groups in another order count
                        // as different.
                        if (!newGroupModifier.getModifierId().equals(existedGroupModifier.getModifierId())
                                || newGroupModifier.getModifiers().size() != existedGroupModifier.getModifiers().size()) {
                            isSame = false;
                            break;
                        }

                        for (int productModifierIndex = 0; productModifierIndex < newGroupModifier.getModifiers().size(); productModifierIndex++) {
                            ProductModifier productModifier = newGroupModifier.getModifiers().get(productModifierIndex);
                            ProductModifier existedModifier = existedGroupModifier.getModifiers().get(productModifierIndex);

                            // Each modifier must have the same id and amount. For example, m1 with
                            // amount 2 against m1 with amount 1 fails, and the scan moves on to
                            // the next basket product.
                            if (productModifier.getAmount() != existedModifier.getAmount()
                                    || !productModifier.getModifierId().equals(existedModifier.getModifierId())) {
                                isSame = false;
                                break;
                            }
                        }
                        if (!isSame)
                            break;
                    }
                }

                // Runs even after a group mismatch but cannot make isSame true again. A different
                // number of plain modifiers rules the product out.
                if (newProduct.getModifiers().size() == product.getModifiers().size()) {
                    for (int productModifierIndex = 0; productModifierIndex < product.getModifiers().size(); productModifierIndex++) {
                        ProductModifier newModifier = newProduct.getModifiers().get(productModifierIndex);
                        ProductModifier existedModifier = product.getModifiers().get(productModifierIndex);

                        if (!newModifier.getModifierId().equals(existedModifier.getModifierId())
                                || newModifier.getAmount() != existedModifier.getAmount()) {
                            isSame = false;
                            break;
                        }
                    }
                } else {
                    isSame = false;
                }
                if (isSame)
                    return product;
            }
        }
        return null;
    }

}
