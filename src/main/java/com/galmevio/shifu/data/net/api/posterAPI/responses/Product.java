/*
 * Gson turns this into one entry of the order's products array; the setters fill it before the
 * order is sent. The product id and count travel as text. Under Gson's default null handling, a
 * line whose variant or modifier list is unset leaves that key out.
 */
package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.galmevio.shifu.data.net.api.posterAPI.entities.order.Modification;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A line of an order sent to Poster: the product, its variant (modificator_id) or its dish
 * modifiers (modification), and the count.
 */
public class Product {
    @Expose
    @SerializedName("product_id")
    private String productId;
    /**
     * modificator_id is one variant id, while modification below is a list of modifier id and
     * amount pairs.
     */
    @Expose
    @SerializedName("modificator_id")
    private String modificatorId;
    @Expose
    @SerializedName("modification")
    private List<Modification> modification;
    /**
     * The count is text, for example "2", not a number.
     */
    @Expose
    @SerializedName("count")
    private String count;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModificatorId() {
        return modificatorId;
    }

    public void setModificatorId(String modificatorId) {
        this.modificatorId = modificatorId;
    }

    public List<Modification> getModification() {
        return modification;
    }

    public void setModification(List<Modification> modification) {
        this.modification = modification;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
