/*
 * Response to the create-or-update call, with the snake_case card, form and user keys mapped onto
 * camelCase properties.
 */
package com.galmevio.shifu.data.net.api.cardpr.pojo

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key missing from the JSON leaves null in a non-null String
 * property.
 */
data class CreateOrUpdateUserResponse(
    val success: Boolean,
    val card: Boolean,
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("card_track") val cardTrack: String,
    @SerializedName("card_url") val cardURL: String,
    @SerializedName("card_gpay_url") val cardGPayURL: String,
    @SerializedName("form_url") val formURL: String,
    @SerializedName("user_hash") val userHash: String
)
