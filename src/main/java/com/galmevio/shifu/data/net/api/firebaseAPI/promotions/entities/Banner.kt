/*
 * Banner as read by Gson; absent text becomes an empty string, and absent availability counts as
 * available (true).
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("text")
    private val _text: String?,
    val photo: String,
    val spotId: String?,
    @SerializedName("available")
    private val _available: Boolean?
) {
    val text: String
        get() = _text.orEmpty()

    val available: Boolean
        get() = _available ?: true
}
