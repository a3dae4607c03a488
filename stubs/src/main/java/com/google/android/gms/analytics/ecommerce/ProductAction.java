/*
 * Stand-in for ecommerce.ProductAction of play-services-analytics (play-services-analytics-impl is
 * not served by any registry here): the action of an enhanced-ecommerce hit.
 */
package com.google.android.gms.analytics.ecommerce;

import java.util.HashMap;
import java.util.Map;

public class ProductAction {

    public static final String ACTION_DETAIL = "detail";

    private final String action;

    public ProductAction(String action) {
        this.action = action;
    }

    /** Hit parameters of this action; used by HitBuilders. */
    public Map<String, String> build() {
        Map<String, String> params = new HashMap<>();
        params.put("&pa", action);
        return params;
    }
}
