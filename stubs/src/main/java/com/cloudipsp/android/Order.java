// Stands in for com.cloudipsp.android.Order (Fondy's Android SDK, which no registry serves): what is
// paid for, amount in minor units.
package com.cloudipsp.android;

public final class Order {

    final int amount;
    final Currency currency;
    final String id;
    final String description;
    final String email;
    Lang lang;
    String serverCallbackUrl;

    public Order(int amount, Currency currency, String id, String description, String email) {
        this.amount = amount;
        this.currency = currency;
        this.id = id;
        this.description = description;
        this.email = email;
    }

    public void setLang(Lang lang) {
        this.lang = lang;
    }

    public void setServerCallbackUrl(String serverCallbackUrl) {
        this.serverCallbackUrl = serverCallbackUrl;
    }

    public enum Lang {
        en
    }
}
