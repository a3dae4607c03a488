/*
 * Wraps the products list under "response". The list stays null when the answer lacks that key, so
 * check it before iterating.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of menu.getProducts: the products in "response".
 */
public class ResponseProducts {
    @SerializedName("response")
    @Expose
    private List<Response_> response = null;

    public List<Response_> getResponse() {
        return response;
    }
}
