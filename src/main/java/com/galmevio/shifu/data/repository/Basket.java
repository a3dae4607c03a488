/*
 * Keeps the shopping basket as two in-memory lists, one for main products and one for additional
 * products, where each stored product carries its own amount. A product goes to the additional
 * list if it is an AdditionalProduct; lookups use equals through contains and indexOf. Adding
 * either stores the product or raises the stored item's amount. Removing lowers it or drops the
 * item. Clearing refills the basket from the default product sets when a user number is stored,
 * and the item count skips those defaults while they are untouched.
 */
package com.galmevio.shifu.data.repository;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.model.shifu.AdditionalProduct;
import com.galmevio.shifu.domain.model.shifu.MeasureUnit;
import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;
import java.util.List;

public class Basket implements IBasketRepository {
    private static final String TAG = Basket.class.getSimpleName();
    private static final int DEFAULT_NUMBER = 1;
    private List<Product> mProductList;
    private List<AdditionalProduct> mAdditionalProductList;
    private boolean isDebug = true;

    /**
     * Both collaborators are resolved from the Kodein container when each Basket is constructed.
     */
    protected IPreferencesManager mPreferencesManager = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);

    public Basket() {
        mProductList = new ArrayList<>();
        mAdditionalProductList = new ArrayList<>();
    }

    /**
     * The holder class creates the shared instance on the first getInstance call, but the public
     * constructor still allows separate baskets.
     */
    private static class SingletonHolder {
        static final Basket INSTANCE = new Basket();
    }

    public static Basket getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void addProduct(Product product, boolean isForce) {
        if (product == null) return;

        boolean isAdds = product instanceof AdditionalProduct;
        // On a first add, the incoming object's amount is raised and that same object is stored,
        // so the caller and the basket share it.
        if (!containsProduct(product, isAdds)) {
                product.setAmount(product.getAmount() + 1);
            if (isAdds)  mAdditionalProductList.add((AdditionalProduct) product);
            else mProductList.add(product);
            if (isDebug) AppLogger.withTag(TAG, product.getName() + " added");
        } else {
            Product itemFromList;
            // An equal item is already stored, so the stored instance is incremented rather than
            // the argument.
            if (isAdds)  itemFromList = mAdditionalProductList.get(mAdditionalProductList.indexOf(product));
            else itemFromList = mProductList.get(mProductList.indexOf(product));
                itemFromList.setAmount(itemFromList.getAmount() + 1);
            if (isDebug) AppLogger.withTag(TAG, itemFromList.getName() + " amount = " + itemFromList.getAmount());
        }
    }

    @Override
    public void removeProduct(Product product) {
        // The argument's amount is zeroed before the lookup, so when it is the very instance held
        // in the list, the check below sees 0 and removes the item totally.
        product.setAmount(0);
        boolean isAdds = product instanceof AdditionalProduct;
        int indexOfItem = (isAdds)? mAdditionalProductList.indexOf(product) : mProductList.indexOf(product);
        if(indexOfItem == -1) {
            if (isDebug) AppLogger.withTag(TAG, "Basket has no " + product.getName());
            return;
        }
        Product itemFromList = (isAdds)? mAdditionalProductList.get(indexOfItem) : mProductList.get(indexOfItem);
        // For example, a stored amount of 3 becomes 2 and stays listed; an amount of 1 or less
        // removes the entry.
        if (itemFromList.getAmount()>1){
            itemFromList.setAmount(itemFromList.getAmount() - 1);
            if (isDebug) AppLogger.withTag(TAG, product.getName() + " one item removed, current amount = " + itemFromList.getAmount());
        } else {
        if (!isAdds) mProductList.remove(product);
        else mAdditionalProductList.remove(product);
        if (isDebug) AppLogger.withTag(TAG, product.getName() + " removed totally");
        }
    }

    @Override
    public List<Product> getProductList() {
        // Returns the live list, so callers see later adds and removes, but not the fresh list
        // created by removeAllPurchases.
        return mProductList;
    }

    public void forceRemove(AdditionalProduct product) {
        mAdditionalProductList.remove(product);
    }

    private boolean containsProduct(Product product, boolean isAdds) {
        if (isAdds)
            return mAdditionalProductList.contains(product);
        return mProductList.contains(product);
    }

    @Override
    public List<AdditionalProduct> getAdds() {
        return mAdditionalProductList;
    }

    @Override
    public void removeAllPurchases() {
        // Amounts are zeroed on the old objects first, because the same instances can be shared
        // with the default sets and with the caller.
        for (Product product : mProductList) product.setAmount(0);
        for (AdditionalProduct product : mAdditionalProductList) product.setAmount(0);
        mProductList = new ArrayList<>();
        mAdditionalProductList = new ArrayList<>();
        if (isDebug) AppLogger.withTag(TAG, "Cleared all");

        if (!mPreferencesManager.getUserNumber().isEmpty()) {

            /**Список товаров по умолчанию*/
            for (Product product : mProductListSingleton.getDefaultProducts()) {
                product.setAmount(DEFAULT_NUMBER);
                mProductList.add(product);
            }

            /**
             * Default products that are put into the basket with zero amount and marked as checked
             */
            for (Product product : mProductListSingleton.getDefaultProductsZero()) {
                // Zero-amount defaults are skipped when equal to a product already added at amount
                // 1, so none is listed twice.
                if (!mProductList.contains(product)) {
                    product.setAmount(0);
                    product.setCheck(true);
                    mProductList.add(product);
                }
            }
        }
    }

    @Override
    public int getAmount() {
        int amount = 0;
        for (Product product : mProductList) {
            // Untouched defaults add nothing: a default at amount 1 is skipped, while one raised
            // to 3 counts 3.
            if ((mProductListSingleton.getDefaultProducts().contains(product)) && (product.getAmount() < 2))
                continue; //default products aren't counted
            if ((mProductListSingleton.getDefaultProductsZero().contains(product)) && (product.getAmount() == 0))
                continue;
            // A gram-measured product counts as one item whatever its amount; otherwise amounts of
            // 0 or 1 count as 1.
            if (product.getMeasureUnit() == MeasureUnit.GRAM) amount++;
            else amount += (product.getAmount() > 1) ? product.getAmount() : 1;
        }
        return amount;
    }
}
