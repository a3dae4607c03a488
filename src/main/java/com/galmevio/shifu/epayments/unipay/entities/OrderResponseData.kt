/*
 * Data part of a checkout reply: the checkout string and UniPay's hash ID for the order.
 */
package com.galmevio.shifu.epayments.unipay.entities

import com.google.gson.annotations.SerializedName

data class OrderResponseData(
    @SerializedName("Checkout")
    var checkout: String,
    @SerializedName("UnipayOrderHashID")
    var unipayOrderHashId: String
)
