/*
 * Holds one client of the clients.getClients answer as Gson reads it. Each field has a getter and
 * none has a setter, so the object stays as parsed.
 */
package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Poster client. Every field is text as received; bonus and total_payed_sum are in hundredths of
 * the currency, client_groups_discount is the percent of the client's group.
 */
public class Response {
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * The card number is kept as text, so leading zeros are not lost.
     */
    @SerializedName("card_number")
    @Expose
    private String cardNumber;
    /**
     * bonus "12550" reads as 125.50 after parsing and dividing by 100.
     */
    @SerializedName("bonus")
    @Expose
    private String bonus;
    /**
     * total_payed_sum follows the same rule as bonus, so "500000" reads as 5000.00.
     */
    @SerializedName("total_payed_sum")
    @Expose
    private String totalPayedSum;
    /**
     * Parse the discount before use: "5" means five percent, which takes a price of 1000 down to
     * 950.
     */
    @SerializedName("client_groups_discount")
    @Expose
    private String clientGroupsDiscount;

    public String getClientId() {
        return clientId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBonus() {
        return bonus;
    }

    public String getTotalPayedSum() {
        return totalPayedSum;
    }

    public String getClientGroupsDiscount() {
        return clientGroupsDiscount;
    }
}
