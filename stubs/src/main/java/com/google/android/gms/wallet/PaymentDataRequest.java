// Stands in for com.google.android.gms.wallet.PaymentDataRequest (Google Pay, play-services-wallet,
// which no registry serves): the request in its JSON form.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentDataRequest {

    final JSONObject json;

    private PaymentDataRequest(JSONObject json) {
        this.json = json;
    }

    /** Null when json is not a JSON object. */
    public static PaymentDataRequest fromJson(String json) {
        try {
            return new PaymentDataRequest(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
