/*
 * Gson fills value from the JSON key "1" through get1 and set1; any other keys in the object are
 * left unread.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profit {
    @SerializedName("1")
    @Expose
    private String value;

    public String get1() {
        return value;
    }

    public void set1(String value) {
        this.value = value;
    }
}
