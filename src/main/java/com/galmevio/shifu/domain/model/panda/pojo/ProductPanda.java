/*
 * Describes one product with category, text, photo and price fields plus an optional list of Spot
 * entries. Gson reads it through the serialized names, and @IgnoreExtraProperties lets Firebase
 * Realtime Database skip stored keys that have no matching field.
 */
package com.galmevio.shifu.domain.model.panda.pojo;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.gson.annotations.SerializedName;
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Spot;

import java.util.List;

@IgnoreExtraProperties
public class ProductPanda {
    @SerializedName("categoryName")
    private String categoryName;

    @SerializedName("description")
    private String description;

    @SerializedName("id")
    private String id;

    /**
     * A primitive, so a missing key leaves it at 0, not null.
     */
    @SerializedName("menuCategoryId")
    private int menuCategoryId;

    @SerializedName("name")
    private String name;

    @SerializedName("photo")
    private String photo;

    /**
     * Kept as text, not a number; callers parse it themselves.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("spots")
    private List<Spot> spots;

    /**
     * The no-argument constructor lets Gson and Firebase create an instance before filling fields.
     */
    public ProductPanda() {
    }

    public ProductPanda(String categoryName,
                        String description, String id, int menuCategoryId,
                        String name, String photo, String price) {
        this.categoryName = categoryName;
        this.description = description;
        this.id = id;
        this.menuCategoryId = menuCategoryId;
        this.name = name;
        this.photo = photo;
        this.price = price;
    }

    public ProductPanda(String categoryName,
                        String description, String id, int menuCategoryId,
                        String name, String photo, String price, List<Spot> spots) {
        // Delegates the seven shared fields; spots stays null when only the seven-argument
        // constructor is used.
        this(categoryName, description, id, menuCategoryId,
                name, photo, price);
        this.spots = spots;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public int getMenuCategoryId() {
        return menuCategoryId;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public List<Spot> getSpots() {
        return spots;
    }
}
