// Stands in for com.google.android.gms.wallet.IsReadyToPayRequest (Google Pay, play-services-wallet,
// which no registry serves): the request in its JSON form.
package com.google.android.gms.wallet;

import org.json.JSONException;
import org.json.JSONObject;

public final class IsReadyToPayRequest {

    final JSONObject json;

    private IsReadyToPayRequest(JSONObject json) {
        this.json = json;
    }

    /** Null when json is not a JSON object. */
    public static IsReadyToPayRequest fromJson(String json) {
        try {
            return new IsReadyToPayRequest(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }
}
