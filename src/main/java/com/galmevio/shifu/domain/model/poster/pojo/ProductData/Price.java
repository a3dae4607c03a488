/*
 * Gson fills price from the JSON key "1", exposed as get1 and set1; any other keys in that object
 * are left unread.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Price {
    @SerializedName("1")
    @Expose
    private String price;
    public String get1() {
        return price;
    }

    public void set1(String price) {
        this.price = price;
    }
}
