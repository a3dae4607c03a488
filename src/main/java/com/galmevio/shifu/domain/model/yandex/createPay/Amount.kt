package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.SerializedName

/**
 * A sum as Yandex.Kassa takes it: the value as a decimal string and an ISO 4217 currency code.
 */
data class Amount(
    @SerializedName("value")
    val value: String,
    @SerializedName("currency")
    val currency: String
)
