package com.galmevio.shifu.callbacks;

import com.galmevio.shifu.domain.model.shifu.Product;

/**
 * Click on the Change button of a basket row, with the product of that row.
 */
public interface BasketProductCallback {

    /**
     * The product passed is the one bound to the clicked row.
     */
    void onBtnChangeClick(Product product);
}
