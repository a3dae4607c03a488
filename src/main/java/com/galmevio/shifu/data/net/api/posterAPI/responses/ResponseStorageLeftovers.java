package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of storage.getStorageLeftovers: the ingredients' leftovers in "response".
 */
public class ResponseStorageLeftovers {
    /**
     * Null when the reply has no response key; the leftover values stay strings.
     */
    @Expose
    @SerializedName("response")
    private List<StorageLeftovers> response;

    public List<StorageLeftovers> getResponse() {
        return response;
    }
}
