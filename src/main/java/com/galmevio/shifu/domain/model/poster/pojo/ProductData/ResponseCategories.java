/*
 * Wraps a response whose CategoryPoster list Gson reads from the "response" key; getCategories
 * returns that list itself, or null if the key is absent.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCategories {
    @SerializedName("response")
    @Expose
    private List<CategoryPoster> mCategories;

    public List<CategoryPoster> getCategories() {
        return mCategories;
    }

    public void setCategories(List<CategoryPoster> mCategories) {
        this.mCategories = mCategories;
    }
}
