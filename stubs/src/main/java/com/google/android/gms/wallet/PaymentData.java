// Stands in for com.google.android.gms.wallet.PaymentData (Google Pay, play-services-wallet, which
// no registry serves): what the payment sheet returns, in its JSON form, carried in an Intent.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {

    private static final String EXTRA = "com.google.android.gms.wallet.PaymentData";

    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }

    public static PaymentData getFromIntent(Intent intent) {
        String json = intent == null ? null : intent.getStringExtra(EXTRA);
        return json == null ? null : new PaymentData(json);
    }

    void putIntoIntent(Intent intent) {
        intent.putExtra(EXTRA, json);
    }
}
