package com.galmevio.shifu.Singleton;

/**
 * Process-wide id of the order that is being delivered now, set when the delivery button is shown.
 */
public class DeliverySingleton {

    private static final DeliverySingleton ourInstance = new DeliverySingleton();

    /**
     * Null until the first setIdOrder; each later call replaces the previous id.
     */
    private String mIdOrder;

    public static DeliverySingleton getInstance() {
        return ourInstance;
    }

    private DeliverySingleton() {
    }

    public void setIdOrder(String idOrder) {
        mIdOrder = idOrder;
    }

    public String getIdOrder() {
        return mIdOrder;
    }
}
