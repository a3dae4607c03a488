package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One modifier of a dish modification group; the price is in currency units.
 */
public class Modification {
    @SerializedName("dish_modification_id")
    @Expose
    private Integer dishModificationId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * This price is in currency units, unlike the hundredths in Spot and Response_. A missing
     * price is null, so unboxing it throws.
     */
    @SerializedName("price")
    @Expose
    private Double price;

    public Integer getDishModificationId() {
        return dishModificationId;
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }
}
