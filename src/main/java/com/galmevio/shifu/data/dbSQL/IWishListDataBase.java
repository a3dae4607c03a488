package com.galmevio.shifu.data.dbSQL;

import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.List;

/**
 * The wish list kept on the device: the ids of the products the user marked.
 */
public interface IWishListDataBase {
    void addProduct(Product product);

    /**
     * Returns the products' ids as strings, not Product objects.
     */
    List<String> getProductList();
}
