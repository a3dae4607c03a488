/*
 * Holds the customer fields that Gson writes into the customers/create_or_update body, each under
 * the JSON key its @SerializedName gives. CreateOrUpdateUserIiko wraps one instance under
 * "customer". Every field is a String and starts as null, and with Gson's default settings null
 * fields are left out of the written JSON, so only the values a caller sets are sent.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The customer sent to iiko; the phone is the key it is found by.
 */
public class Customer {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The JSON key is "surName" with a capital N, unlike the "surname" that ResponseUserIiko
     * reads. Only a setter exists, so the value is read back only through serialization.
     */
    @SerializedName("surName")
    @Expose
    private String surName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * magnetCardTrack and magnetCardNumber are separate keys, and setting one does not fill the
     * other.
     */
    @SerializedName("magnetCardTrack")
    @Expose
    private String magnetCardTrack;
    @SerializedName("magnetCardNumber")
    @Expose
    private String magnetCardNumber;
    @SerializedName("userData")
    @Expose
    private String userData;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMagnetCardTrack() {
        return magnetCardTrack;
    }

    public void setMagnetCardTrack(String magnetCardTrack) {
        this.magnetCardTrack = magnetCardTrack;
    }

    public String getMagnetCardNumber() {
        return magnetCardNumber;
    }

    public void setMagnetCardNumber(String magnetCardNumber) {
        this.magnetCardNumber = magnetCardNumber;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }
}
