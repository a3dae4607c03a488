/*
 * Stand-in for Firebase Crashlytics (a crash-reporting service; the served 18.4.3 and 19.3.0 need a
 * newer firebase-common than the app's): keeps what the app reports in memory and prints it.
 */
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> exceptions = new ArrayList<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        System.out.println("Crashlytics: " + message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        System.out.println("Crashlytics: " + throwable);
    }

    /**
     * Only stored; Crashlytics attaches the id to its reports.
     */
    public void setUserId(String id) {
        userId = id;
    }

    /** What the app has recorded so far, for a test. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(exceptions);
    }
}
