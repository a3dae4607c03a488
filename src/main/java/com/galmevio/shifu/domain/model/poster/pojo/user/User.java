package com.galmevio.shifu.domain.model.poster.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of clients.getClients: the clients found in "response".
 */
public class User {
    /**
     * Null when the key is absent. Check it before taking the first client.
     */
    @SerializedName("response")
    @Expose
    private List<Response> response = null;

    public List<Response> getResponse() {
        return response;
    }
}
