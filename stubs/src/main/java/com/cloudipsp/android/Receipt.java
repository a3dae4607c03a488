// Stands in for com.cloudipsp.android.Receipt (Fondy's Android SDK, which no registry serves): the
// outcome of Cloudipsp.pay.
package com.cloudipsp.android;

public final class Receipt {

    public final Status status;

    Receipt(Status status) {
        this.status = status;
    }

    public enum Status {
        approved, declined
    }
}
