package com.galmevio.shifu.data.net.api.posterAPI.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What is left of an ingredient: ingredient_left over all storages, storage_ingredient_left in the
 * storage asked for.
 */
public class StorageLeftovers {
    @Expose
    @SerializedName("ingredient_id")
    private String ingredientId;
    /**
     * The amounts are strings; parse them before comparing with a needed quantity.
     */
    @Expose
    @SerializedName("ingredient_left")
    private String ingredientLeft;
    @Expose
    @SerializedName("storage_ingredient_left")
    private String storageIngredientLeft;

    /**
     * These getter names keep the JSON's underscores, unlike getStorageIngredientLeft.
     */
    public String getIngredient_id() {
        return ingredientId;
    }

    public String getIngredient_left() {
        return ingredientLeft;
    }

    public String getStorageIngredientLeft() {
        return storageIngredientLeft;
    }
}
