/*
 * Describes one product as Gson reads it from the nomenclature JSON, with nested Image and
 * ProhibitedToSaleOn types for two of its lists. Modifier, ProductGroupModifiers and
 * DifferentPricesOn are used by name from the same package. parentGroup holds the id of a Group
 * from the same answer, so matching the two ids places a product in its group. Every constructor
 * parameter has a default, so Kotlin gives the class a no-argument constructor. As a result, a
 * missing key leaves price at 0.0, the four modifier and price lists empty, and tags and images
 * null.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one nomenclature product; nullable fields mirror keys the JSON may leave out.
 */
class ProductListIiko(

    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("code")
    @Expose
    val code: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("description")
    @Expose
    val description: String? = null,

    @SerializedName("order")
    @Expose
    val order: Int? = null,

    @SerializedName("parentGroup")
    @Expose
    val parentGroup: String? = null,

    @SerializedName("price")
    @Expose
    val price: Double = 0.0,

    @SerializedName("weight")
    @Expose
    val weight: Double? = null,

    @SerializedName("useBalanceForSell")
    @Expose
    val useBalanceForSell: Boolean? = null,

    @SerializedName("seoTitle")
    @Expose
    val seoTitle: String? = null,

    @SerializedName("tags")
    @Expose
    val tags: List<String>? = null,

    @SerializedName("images")
    @Expose
    val images: List<Image>? = null,

    @SerializedName("modifiers")
    @Expose
    val modifiers: List<Modifier> = emptyList(),

    @SerializedName("groupModifiers")
    @Expose
    val groupModifiers: List<ProductGroupModifiers> = emptyList(),

    @SerializedName("differentPricesOn")
    @Expose
    val differentPricesOn: List<DifferentPricesOn> = emptyList(),

    @SerializedName("prohibitedToSaleOn")
    @Expose
    val prohibitedToSaleOn: List<ProhibitedToSaleOn> = emptyList()
) {

    /**
     * An entry without the "imageUrl" key keeps imageUrl null, so check it before loading the
     * picture.
     */
    class Image(
        @SerializedName("imageUrl")
        @Expose
        val imageUrl: String? = null
    )

    /**
     * A terminal where the product may not be sold.
     */
    class ProhibitedToSaleOn(
        @SerializedName("terminalId")
        @Expose
        val terminalId: String? = null
    )
}
