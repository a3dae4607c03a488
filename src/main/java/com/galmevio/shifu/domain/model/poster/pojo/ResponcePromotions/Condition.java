package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a promotion applies to: the id of a product.
 */
public class Condition {
    /**
     * The product id, as text. Null when the key is absent.
     */
    @SerializedName("id")
    @Expose
    private String id;

    public String getId() {
        return id;
    }
}
