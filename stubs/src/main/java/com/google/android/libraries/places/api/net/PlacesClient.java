/*
 * Stand-in for PlacesClient of the Google Places SDK for Android (only 6.x is served here, and its
 * API differs from the calls): the autocomplete request the code makes.
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
