package com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one nomenclature group; products name theirs in parentGroup.
 */
class Group(

    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("name")
    @Expose
    val name: String? = null,

    @SerializedName("order")
    @Expose
    val order: Int = 0
)
