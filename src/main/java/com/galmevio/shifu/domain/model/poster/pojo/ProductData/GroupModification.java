/*
 * Reads one dish modification group through Gson, with its modifiers as a list of Modification.
 * All numbers arrive as Integer objects, so each is null when its key is missing.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A dish modification group of a Poster product: how many of its modifiers may be chosen, and
 * whether the group was deleted (1).
 */
public class GroupModification {
    @SerializedName("dish_modification_group_id")
    @Expose
    private Integer dishModificationGroupId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * numMin and numMax are Integers; unboxing either one without a null check throws when its key
     * was absent.
     */
    @SerializedName("num_min")
    @Expose
    private Integer numMin;
    @SerializedName("num_max")
    @Expose
    private Integer numMax;
    /**
     * Compare isDeleted with equals or after unboxing, because == on two Integer objects compares
     * references.
     */
    @SerializedName("is_deleted")
    @Expose
    private Integer isDeleted;
    @SerializedName("modifications")
    @Expose
    private List<Modification> modifications = null;

    public Integer getDishModificationGroupId() {
        return dishModificationGroupId;
    }

    public String getName() {
        return name;
    }

    public Integer getNumMin() {
        return numMin;
    }

    public Integer getNumMax() {
        return numMax;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public List<Modification> getModifications() {
        return modifications;
    }
}
