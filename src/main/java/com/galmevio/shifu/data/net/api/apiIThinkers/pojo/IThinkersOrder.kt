/*
 * Holds the order payload that addOrder and newOrder post as JSON. SerializedName maps the
 * camelCase fields to snake_case keys, and order is serialized by its runtime type.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers.pojo

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.TelegramSettings

data class IThinkersOrder(
    @SerializedName("order_id")
    val orderId: String,
    val app: String,
    @SerializedName("order_status")
    val orderStatus: String,
    @SerializedName("telegram_message")
    val telegramMessage: String,
    @SerializedName("telegram_data")
    val telegramData: TelegramSettings,
    val email: String,
    val order: Any
)
