package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of the iiko nomenclature (GET nomenclature/{orgid}): its groups and its products,
 * modifiers included, which are products too.
 */
class ProductsIiko(

    @SerializedName("groups")
    @Expose
    val groups: List<Group> = emptyList(),

    @SerializedName("products")
    @Expose
    val products: List<ProductListIiko> = emptyList()
)
