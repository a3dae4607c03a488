// Stands in for com.cloudipsp.android.Cloudipsp (Fondy's Android SDK, which no registry serves): a
// plain billing stand-in. pay() answers on the main thread with a declined receipt, or an approved
// one once a test's own call has set the payment to paid (setPaid).
package com.cloudipsp.android;

import android.os.Handler;
import android.os.Looper;

public final class Cloudipsp {

    private static volatile boolean paid;

    public Cloudipsp(int merchantId, CloudipspWebView webView) {
    }

    /** Whether the next payments go through (false: declined). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void pay(Card card, Order order, PayCallback callback) {
        Receipt receipt = new Receipt(paid ? Receipt.Status.approved : Receipt.Status.declined);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaidProcessed(receipt));
    }

    public interface PayCallback {

        void onPaidProcessed(Receipt receipt);

        void onPaidFailure(Exception e);
    }

    public static class Exception extends java.lang.Exception {

        public Exception(String message) {
            super(message);
        }
    }
}
