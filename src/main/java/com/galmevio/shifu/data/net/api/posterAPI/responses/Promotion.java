/*
 * Gson writes this as one entry of the order's promotion list: the promotion id as text and the
 * products it covers as InvolvedProduct entries. @Expose marks both fields for a Gson limited to
 * exposed fields.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A promotion applied to an order sent to Poster, with the products it covers.
 */
public class Promotion {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Under Gson's default null handling, an unset list leaves the involved_products key out.
     */
    @Expose
    @SerializedName("involved_products")
    private List<InvolvedProduct> involvedProducts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<InvolvedProduct> getInvolvedProducts() {
        return involvedProducts;
    }

    public void setInvolvedProducts(List<InvolvedProduct> involvedProducts) {
        this.involvedProducts = involvedProducts;
    }
}
