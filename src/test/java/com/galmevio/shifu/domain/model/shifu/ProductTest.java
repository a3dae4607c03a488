package com.galmevio.shifu.domain.model.shifu;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProductTest {

    /** A loyalty program's discount (OrdersBasketPresenter) is the sum taken off the whole line. */
    @Test
    public void aProgramDiscountOfTheWholeLineMakesItFree() {
        Product product = new Product();
        product.setProductPrice(100.0);
        product.setAmount(2);
        product.setDiscount(true);
        product.setProgramId("program");
        // 200 is 100 × 2: the discount comes off the line once, not per item, leaving 0.
        product.setProgramDiscount(200.0);
        assertEquals(0.0, product.getPrice(), 0.0);
    }
}
