/*
 * Holds menu settings that Gson fills from JSON: lists of category and product ids, hidden items,
 * order time intervals and filter ingredients. Each @SerializedName ties a JSON key to a field.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Category {
    @Expose
    @SerializedName("additionalProducts")
    var additionalProducts: List<String?>? = null


    @SerializedName("\u0441ategoriesIcons")
    var categoriesDrawable: HashMap<String, String?>? = null

    var categoriesOrder: List<String?>? = null

    @Expose
    @SerializedName("chopsticksCategories")
    var chopsticksCategories: List<String?>? = null

    var defaultProducts: List<String?>? = null

    @Expose
    @SerializedName("hiddenCategories")
    var hiddenCategories: List<String?>? = null

    @Expose
    @SerializedName("hiddenProducts")
    var hiddenProducts: List<String?>? = null

    @Expose
    @SerializedName("orderTimeIntervalDelivery")
    var orderTimeIntervalDelivery: Int? = null

    @Expose
    @SerializedName("orderTimeIntervalPickup")
    var orderTimeIntervalPickup: Int? = null

    @Expose
    @SerializedName("filterIngredients")
    val filterIngredients: List<FilterIngredient> = emptyList()

    @Expose
    @SerializedName("wrongIngredientslist")
    var wrongIngredientslist: List<String?>? = emptyList()

    var defaultProductsZero: List<String?> = emptyList()

    var hiddenModifierGroups: List<String?> = emptyList()

    var stopList: List<String?> = emptyList()

    /**
     * Rebuilt on each read by mapping every FilterIngredient to its name in order. It is empty
     * when filterIngredients is empty.
     */
    val filterIngredientsList: List<String?>
        get() = filterIngredients.map {
            it.name
        }
}
