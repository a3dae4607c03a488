/*
 * Stand-in for Places of the Google Places SDK for Android (only 6.x is served here, and its API
 * differs from the calls). Google's service is not reached: the clients it creates answer every
 * autocomplete request with an empty successful result.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Collections;

public final class Places {

    private static boolean initialized;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, String apiKey) {
        initialized = true;
    }

    /**
     * Works without initialize, unlike the real Places, which throws.
     */
    public static PlacesClient createClient(Context context) {
        return request -> Tasks.forResult(
                FindAutocompletePredictionsResponse.newInstance(Collections.emptyList()));
    }
}
