/*
 * Filled through its setters and turned by Gson into the JSON body of an incoming order. The body
 * holds the spot and customer fields and the service mode, time and address as text, one Payment
 * object, and lists of product lines and promotions. Every one of the eleven fields carries
 * @Expose, so a Gson that writes only exposed fields still writes them all. Under Gson's default
 * null handling, any field left unset is left out of the body.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order sent to Poster's incomingOrders.createIncomingOrder. service_mode is "3" for delivery
 * and "2" for takeaway; delivery_time is "yyyy-MM-dd HH:mm:ss".
 */
public class ResponsePostOrder {
    /**
     * The spot id travels as text, like every other scalar here.
     */
    @Expose
    @SerializedName("spot_id")
    private String spotId;
    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("comment")
    private String comment;
    /**
     * The mode is sent as a quoted string such as "3", not as a number.
     */
    @Expose
    @SerializedName("service_mode")
    private String serviceMode;
    /**
     * Must follow the class comment's pattern; for example, two in the afternoon gives a time part
     * of 14:00:00 after the date.
     */
    @Expose
    @SerializedName("delivery_time")
    private String deliveryTime;
    /**
     * The address is one free text line, not a structured object.
     */
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("payment")
    private Payment payment;
    /**
     * Each entry is this package's Product, with its variant and modifier fields, not the domain
     * model Product.
     */
    @Expose
    @SerializedName("products")
    private List<Product> products;
    /**
     * The JSON key is the singular promotion even though it carries a list of Promotion entries.
     */
    @Expose
    @SerializedName("promotion")
    private List<Promotion> promotion;

    public String getSpotId() {
        return spotId;
    }

    public void setSpotId(String spotId) {
        this.spotId = spotId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }
}
