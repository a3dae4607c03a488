/*
 * Carries a delivery address as six strings, each bound by @SerializedName to a JSON key of the
 * same name. Each field has a plain getter and setter with no checks, so empty or null parts pass
 * through unchanged. Callers fill the fields one at a time and read them back one at a time, and
 * nothing here joins them into one line.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Delivery address as the order screens fill it in; each back end converts it to its own form.
 */
public class Address {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("street")
    @Expose
    private String street;
    @SerializedName("home")
    @Expose
    private String home;
    /**
     * apartment, entrance and floor are text, so "3", "3a" or an empty string all pass unchanged,
     * and no number is parsed here.
     */
    @SerializedName("apartment")
    @Expose
    private String apartment;
    @SerializedName("entrance")
    @Expose
    private String entrance;
    @SerializedName("floor")
    @Expose
    private String floor;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getApartment() {
        return apartment;
    }

    public void setApartment(String apartment) {
        this.apartment = apartment;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
