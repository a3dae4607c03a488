/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): the listener that
 * receives the value at a location, once or on every change. The local tree never cancels a
 * listener, so there is no cancellation callback.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);
}
