package com.galmevio.shifu.data.repository;

import com.galmevio.shifu.domain.model.shifu.AdditionalProduct;
import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.List;

/**
 * The basket: regular products and add-ons in separate lists, each product carrying its own
 * amount.
 */
public interface IBasketRepository {
    void addProduct(Product product, boolean addProductToDB);

    void removeProduct(Product product);

    List<Product> getProductList();

    List<AdditionalProduct> getAdds();

    void removeAllPurchases();

    int getAmount();
}
