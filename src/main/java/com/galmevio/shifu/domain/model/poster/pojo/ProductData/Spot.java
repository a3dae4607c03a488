package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.SerializedName;

/**
 * A product's settings at one spot: price in the smallest units, and visible "1" when it is sold
 * there.
 */
public class Spot {
    @SerializedName("spot_id")
    private String spotId;
    private String price;
    private String visible;

    public String getSpotId() {
        return spotId;
    }

    public String getPrice() {
        return price;
    }

    public String getVisible() {
        return visible;
    }
}
