/*
 * Stand-in for AutocompletePrediction of the Google Places SDK for Android (only 6.x is served
 * here, and its API differs from the calls): one suggested place.
 */
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

public abstract class AutocompletePrediction {

    /** The main text of the place, with the matched parts styled by matchStyle when it is not null. */
    public abstract SpannableString getPrimaryText(CharacterStyle matchStyle);
}
