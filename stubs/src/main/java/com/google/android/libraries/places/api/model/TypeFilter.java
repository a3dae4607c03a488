/*
 * Stand-in for TypeFilter of the Google Places SDK for Android (only 6.x is served here, and it
 * has no TypeFilter): the kind of place an autocomplete request asks for.
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS
}
