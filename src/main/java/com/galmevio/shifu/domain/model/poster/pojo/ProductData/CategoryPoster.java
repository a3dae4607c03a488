/*
 * Maps one category of Poster's menu through Gson. Every field is read-only, and visible reuses
 * the product Spot type.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Poster menu category; visible lists the spots with their visibility flag.
 */
public class CategoryPoster {
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    /**
     * categoryHidden is text as received, not a boolean, so compare it as a string.
     */
    @SerializedName("category_hidden")
    @Expose
    private String categoryHidden;
    @SerializedName("visible")
    @Expose
    private List<Spot> visible = null;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryHidden() {
        return categoryHidden;
    }

    public List<Spot> getVisible() {
        return visible;
    }
}
