/*
 * Holds one product of the menu.getProducts answer as Gson reads it, with nested lists for spots,
 * ingredients, variants (Modificator) and modifier groups (GroupModification). Only hidden and
 * spots have setters, so code can overwrite the visibility flag and replace the spot list after
 * parsing. Every other field is read-only. Every list starts null and stays null when its key is
 * absent, so readers check it before iterating.
 */
package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product of Poster's menu.getProducts. Numbers come as text, prices in hundredths of the
 * currency; hidden is "0" or "1" as received, and "true" or "false" once the app has worked out
 * whether the product shows. A product sold in variants lists them in modifications, a dish with
 * modifiers lists its groups in groupModifications.
 */
public class Response_ {
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("menu_category_id")
    @Expose
    private String menuCategoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("photo_origin")
    @Expose
    private String photoOrigin;
    /**
     * sort_order is text, so sorting it as a string puts "10" before "9". Parse it to sort by
     * number.
     */
    @SerializedName("sort_order")
    @Expose
    private String sortOrder;
    @SerializedName("hidden")
    @Expose
    private String hidden;
    @SerializedName("barcode")
    @Expose
    private String barcode;
    @SerializedName("weight_flag")
    @Expose
    private String weightFlag;
    @SerializedName("ingredient_id")
    @Expose
    private String ingredientId;
    @SerializedName("product_production_description")
    @Expose
    private String productProductionDescription;
    /**
     * Each Spot carries its own price and visibility. A price of "15000" reads as 150.00 once
     * divided by 100.
     */
    @SerializedName("spots")
    @Expose
    private List<Spot> spots = null;
    @SerializedName("ingredients")
    @Expose
    private List<Ingredient> ingredients = null;
    /**
     * Holds entries of the nested Modificator class below, not the Modification type used under
     * group_modifications.
     */
    @SerializedName("modifications")
    @Expose
    private List<Modificator> modifications = null;
    @SerializedName("group_modifications")
    @Expose
    private List<GroupModification> groupModifications = null;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getMenuCategoryId() {
        return menuCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPhotoOrigin() {
        return photoOrigin;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getHidden() {
        return hidden;
    }

    /**
     * Overwrites the parsed value in place. After this call getHidden returns whatever was passed,
     * not Poster's "0" or "1".
     */
    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getWeightFlag() {
        return weightFlag;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public String getProductProductionDescription() {
        return productProductionDescription;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show here.
     */
    public void setSpots(List<Spot> spots) {
        this.spots = spots;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public List<Modificator> getModifications() {
        return modifications;
    }

    public List<GroupModification> getGroupModifications() {
        return groupModifications;
    }

    /**
     * A variant of the product, with its own price and visibility per spot.
     */
    public static class Modificator {
        /**
         * Each variant carries its own spot list, so its price and visibility are read per spot in
         * the same way as the product's.
         */
        @SerializedName("modificator_id")
        @Expose
        private String modificatorId;
        @SerializedName("modificator_name")
        @Expose
        private String modificatorName;
        @SerializedName("spots")
        @Expose
        private List<Spot> spots = null;

        public String getModificatorId() {
            return modificatorId;
        }

        public String getModificatorName() {
            return modificatorName;
        }

        public List<Spot> getSpots() {
            return spots;
        }
    }
}
