package com.galmevio.shifu.domain.model.yandex.createPay

import com.google.gson.annotations.SerializedName

/**
 * Body of a Yandex.Kassa payment request: the token from the SDK's tokenization, the sum, where
 * 3-D Secure returns to, and whether the payment is captured at once.
 */
open class CreatePay(
    @SerializedName("payment_token")
    val paymentToken: String,
    @SerializedName("amount")
    val amount: Amount,
    @SerializedName("confirmation")
    val confirmation: Confirmation,
    @SerializedName("capture")
    val capture: Boolean,
    @SerializedName("description")
    val description: String
)
