/*
 * Wraps the transactions under "response" as a list of this package's Response type. The list is
 * null when that key is missing.
 */
package com.galmevio.shifu.domain.model.poster.pojo.myOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of dash.getTransactions: the transactions in "response".
 */
public class ResponseMyOrders {
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public List<Response> getResponse() {
        return response;
    }
}
