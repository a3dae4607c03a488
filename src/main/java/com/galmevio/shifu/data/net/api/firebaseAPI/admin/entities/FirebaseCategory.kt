/*
 * Gson model for a category with an icon and names keyed by string.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.admin.entities

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * Spots may arrive as an array or as a keyed object, and null entries are dropped.
 */
data class FirebaseCategory(
    val icon: String,
    val name: Map<String, String>,
    @JsonAdapter(SpotsDeserializer::class)
    val spots: List<Spot>?
) {

    /**
     * Accepts spot_id or spotId; visible is kept as a string.
     */
    data class Spot(
        @SerializedName(value = "spot_id", alternate = ["spotId"])
        val spotId: String,
        val visible: String
    )

}
