package com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of one street of a city (GET streets/streets).
 */
class StreetsIiko(

    @SerializedName("id")
    @Expose
    val id: String? = null,

    @SerializedName("name")
    @Expose
    val name: String = ""
)
