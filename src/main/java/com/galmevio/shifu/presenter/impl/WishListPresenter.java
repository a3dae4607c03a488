/*
 * Builds the wish list from the saved product ids by finding the matching products in the catalog
 * cached in ProductListSingleton, and marks each one as checked. clearWishList clears those marks
 * and empties the stored list.
 */
package com.galmevio.shifu.presenter.impl;

import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.net.rxjava.DisposableManager;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.WishListActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WishListPresenter {
    private WishListActivity wishListActivity;
    private IPreferencesManager mPreferencesManager;
    private BasketUseCase mBasketUseCase;
    private WishListDataBase mWishListDataBase;
    private ArrayList<Product> mProductList = new ArrayList<>();

    public WishListPresenter(IPreferencesManager mPreferencesManager,
                             BasketUseCase mBasketUseCase,
                             WishListDataBase mWishListDataBase) {
        this.mPreferencesManager = mPreferencesManager;
        this.mBasketUseCase = mBasketUseCase;
        this.mWishListDataBase = mWishListDataBase;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public void setView(WishListActivity wishListActivity) {
        this.wishListActivity = wishListActivity;
    }

    public BasketUseCase getBasketUseCase() {
        return mBasketUseCase;
    }

    /**
     * Copies the stored ids, then walks each cached category and looks up its products by category
     * id. Products whose id is in the stored list are kept, and one already added under an earlier
     * category is not added twice. When no categories are cached, the result is empty. A category
     * with no entry in the product map makes requireNonNull throw. Observable.fromIterable with
     * forEach runs synchronously, so the list is complete before it is returned, and the dispose
     * calls come after iteration has ended.
     */
    public ArrayList<Product> getDBProductList() {
        ArrayList<Product> productArrayList = new ArrayList<>();
        List<String> wishListDB = new ArrayList<>(mWishListDataBase.getProductList());
        if (ProductListSingleton.getInstance().getCategoriesList() != null) {
            Observable.fromIterable(ProductListSingleton.getInstance().getCategoriesList())
                    .forEach(categories -> Observable.fromIterable(Objects.requireNonNull(ProductListSingleton.getInstance().getProductList().get(categories.getCategoryId())))
                            .filter(productIn -> wishListDB.contains(productIn.getIdProduct()))
                            .forEach(product -> {
                                if (!productArrayList.contains(product)) {
                                    productArrayList.add(product);
                                    product.setWishCheck(true);
                                }
                            }).dispose()).dispose();
        }
        return productArrayList;
    }

    public void clearWishList(ArrayList<Product> products) {
        // forEach over fromIterable runs synchronously, so every flag is cleared before the
        // database is cleared.
        DisposableManager.add(Observable.fromIterable(products)
                .forEach(product -> product.setWishCheck(false)));
        mWishListDataBase.clearWishList();
    }

    public void unbindView() {
        // Disposes the shared DisposableManager and then empties mProductList.
        DisposableManager.dispose();
        if (mProductList != null)
            mProductList.clear();
    }
}
