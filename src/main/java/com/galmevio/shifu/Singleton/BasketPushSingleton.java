/*
 * Process-wide holder for two boolean flags tied to push-driven navigation. There is one eagerly
 * created instance and a private constructor. A flag keeps its value until some caller sets it
 * again.
 */
package com.galmevio.shifu.Singleton;

public class BasketPushSingleton {

    private static final BasketPushSingleton ourInstance = new BasketPushSingleton();

    /**
     * Starts false and is never reset by this class.
     */
    private boolean isBuyFromBasketPush = false;

    private boolean isOpenPromotionsPush = false;

    public static BasketPushSingleton getInstance() {
        return ourInstance;
    }

    private BasketPushSingleton() {
    }

    public boolean isBuyFromBasketPush() {
        return isBuyFromBasketPush;
    }

    public void setBuyFromBasketPush(boolean buyFromBasketPush) {
        isBuyFromBasketPush = buyFromBasketPush;
    }

    public boolean isOpenPromotionsPush() {
        return isOpenPromotionsPush;
    }

    public void setOpenPromotionsPush(boolean openPromotionsPush) {
        isOpenPromotionsPush = openPromotionsPush;
    }
}
