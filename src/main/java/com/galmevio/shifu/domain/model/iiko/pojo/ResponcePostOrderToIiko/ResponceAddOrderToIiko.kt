package com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of the order iiko took (POST orders/add).
 */
class ResponceAddOrderToIiko(

    @SerializedName("orderId")
    @Expose
    val orderId: String? = null,

    @SerializedName("sum")
    @Expose
    val sum: Double? = null
)
