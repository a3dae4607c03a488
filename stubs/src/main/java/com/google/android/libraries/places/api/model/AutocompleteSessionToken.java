/*
 * Stand-in for AutocompleteSessionToken of the Google Places SDK for Android (only 6.x is served
 * here, and its API differs from the calls): groups the requests of one autocomplete session.
 */
package com.google.android.libraries.places.api.model;

import java.util.UUID;

public final class AutocompleteSessionToken {

    private final String token;

    private AutocompleteSessionToken(String token) {
        this.token = token;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }

    @Override
    public String toString() {
        return token;
    }
}
