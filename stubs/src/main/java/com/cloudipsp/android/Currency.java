// Stands in for com.cloudipsp.android.Currency (Fondy's Android SDK, which no registry serves): the
// currencies an order can be in.
package com.cloudipsp.android;

public enum Currency {
    UAH, RUB, USD, EUR, GBP, KZT
}
