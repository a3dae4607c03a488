package com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of dash.getTransactionProducts: the lines of a transaction in "response".
 */
public class TransactionProducts {
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public List<Response> getResponse() {
        return response;
    }
}
