// Stands in for com.cloudipsp.android.Card (Fondy's Android SDK, which no registry serves): the card
// that CardInputLayout.confirm read from its fields.
package com.cloudipsp.android;

public final class Card {

    final String number;
    final int mm;
    final int yy;
    final String cvv;

    Card(String number, int mm, int yy, String cvv) {
        this.number = number;
        this.mm = mm;
        this.yy = yy;
        this.cvv = cvv;
    }
}
