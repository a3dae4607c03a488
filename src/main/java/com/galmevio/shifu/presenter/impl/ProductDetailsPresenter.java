/*
 * Forwards product-details actions to the basket use case and the wish-list database. It holds no
 * view, and its setView and unbindView do nothing.
 */
package com.galmevio.shifu.presenter.impl;

import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.ProductDetailsActivity;

public class ProductDetailsPresenter {
    private BasketUseCase mBasketUseCase;
    private IPreferencesManager mPreferencesManager;
    private WishListDataBase wishListDataBase;
    public ProductDetailsPresenter(BasketUseCase basketUseCase, IPreferencesManager preferencesManager, WishListDataBase wishListDataBase) {
        mBasketUseCase = basketUseCase;
        mPreferencesManager = preferencesManager;
        this.wishListDataBase = wishListDataBase;
    }

    public IPreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }
    public void setView(ProductDetailsActivity productDetailsActivity) {
    }

    public void unbindView() {
    }

    public void toOrder(Product product) {
        // Passes true as the second argument, while ProductListPresenter.addGift passes false when
        // it adds a gift product.
        mBasketUseCase.addProduct(product, true);
    }

    public void removeProduct(Product product) {
        mBasketUseCase.removeOnceProduct(product);
    }

    public void updateProduct(Product product) {
        mBasketUseCase.updateProductDB(product);
    }

    public void removeProductFromWish(Product product) {
        // The wish flag on the product object is cleared before the database removal, so the
        // caller's copy matches the intended state whatever the database call does.
        product.setWishCheck(false);
        wishListDataBase.removeProductFromDB(product);
    }

    public void addProductToWish(Product product) {
        // Marks the product as wished before storing it, so the object written to the database
        // carries the flag set to true.
        product.setWishCheck(true);
        wishListDataBase.addProduct(product);
    }

}
