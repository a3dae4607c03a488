package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.SerializedName

/**
 * How the payer confirms the payment, e.g. "redirect" with the page to come back to.
 */
data class Confirmation(
    @SerializedName("type")
    val type: String,
    @SerializedName("return_url")
    val returnUrl: String
)
