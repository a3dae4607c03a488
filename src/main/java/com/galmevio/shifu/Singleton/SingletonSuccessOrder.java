/*
 * Process-wide holder for details of the last placed order: address, time, delivery flag, next-day
 * flag and order id. One eagerly created instance with plain getters and setters passes these
 * values from the code that sets them to the code that reads them later. Nothing is cleared
 * automatically.
 */
package com.galmevio.shifu.Singleton;

public class SingletonSuccessOrder {

    private static final SingletonSuccessOrder ourInstance = new SingletonSuccessOrder();

    /**
     * Defaults to false until setNextDay is called.
     */
    private boolean mNextDay = false;

    private String mAddress;

    /**
     * A long that reads 0 until setTime is called. The unit is whatever the caller stores.
     */
    private long mTime;

    private boolean mDelivery;

    /**
     * Null until setOrderId is called, as is mAddress.
     */
    private String mOrderId;

    public static SingletonSuccessOrder getInstance() {
        return ourInstance;
    }

    private SingletonSuccessOrder() {
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public boolean isDelivery() {
        return mDelivery;
    }

    public void setDelivery(boolean delivery) {
        mDelivery = delivery;
    }

    public boolean isNextDay() {
        return mNextDay;
    }

    public void setNextDay(boolean nextDay) {
        mNextDay = nextDay;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }
}
