/*
 * Models a guest record as Gson reads it from JSON: each annotated property binds to the key named
 * in its SerializedName, while version and enabled bind by their own property names. A nested
 * GuestsResponse wraps a list of such guests with a rowCount from the same payload.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * guestAddressJson is typed Any?, so Gson fills it with whatever general structure the JSON holds
 * there, such as a map, list, string or number.
 */
data class Guest(
    @SerializedName("guest_id") val guestId: Long,
    @SerializedName("guest_firstname") val guestFirstName: String? = null,
    @SerializedName("guest_midname") val guestMidName: String? = null,
    @SerializedName("guest_surname") val guestSurname: String? = null,
    @SerializedName("guest_fullname") val guestFullName: String,
    @SerializedName("guest_birthday") val guestBirthday: String?,
    @SerializedName("guest_phone") val guestPhone: String,
    @SerializedName("guest_email") val guestEmail: String? = null,
    @SerializedName("card_code") val cardCode: String? = null,
    @SerializedName("card_id") val cardId: String? = null,
    @SerializedName("dsc_id") val dscId: String? = null,
    val version: Double,
    @SerializedName("photo_version") val photoVersion: Double? = null,
    @SerializedName("card_type") val cardType: String? = null,
    val enabled: Boolean,
    @SerializedName("gstcat_id") val guestCategoryId: String? = null,
    @SerializedName("guest_address_json") val guestAddressJson: Any? = null,
    @SerializedName("guest_address") val guestAddress: String? = null,
    @SerializedName("guest_tax_code") val guestTaxCode: String? = null,
    @SerializedName("guest_create_date") val guestCreateDate: String,
    @SerializedName("guest_sex") val guestSex: Long
) {
    /**
     * Its properties carry no SerializedName annotations, so the JSON keys must be exactly result
     * and rowCount.
     */
    data class GuestsResponse(
        val result: List<Guest>,
        val rowCount: Int
    )
}
