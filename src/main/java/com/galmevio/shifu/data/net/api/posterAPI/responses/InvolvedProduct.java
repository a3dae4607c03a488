/*
 * Gson maps this to one entry of a promotion's involved_products list, with all three values as
 * strings. @Expose marks each field, so a Gson that writes only exposed fields still includes
 * them.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product of an order that a promotion covers: its id, count and chosen variant.
 */
public class InvolvedProduct {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("count")
    private String count;
    /**
     * modification is a single variant id as text, unlike the modification list on an order line.
     */
    @Expose
    @SerializedName("modification")
    private String modification;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getModification() {
        return modification;
    }

    public void setModification(String modification) {
        this.modification = modification;
    }
}
