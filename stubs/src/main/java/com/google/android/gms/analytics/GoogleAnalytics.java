/*
 * Stand-in for GoogleAnalytics of play-services-analytics (its implementation,
 * play-services-analytics-impl, is not served by any registry here). Nothing is sent anywhere:
 * every hit a Tracker sends is kept in a list that tests can read through getSentHits().
 */
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> sentHits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    /** The hits sent by all trackers of this instance, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return Collections.unmodifiableList(new ArrayList<>(sentHits));
    }

    synchronized void record(Map<String, String> hit) {
        sentHits.add(hit);
    }
}
