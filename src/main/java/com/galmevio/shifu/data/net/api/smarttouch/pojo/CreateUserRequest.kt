/*
 * Holds a guest's profile as a Kotlin data class that Gson turns into JSON, using the
 * @SerializedName annotations to fix each snake_case key whatever the property is called. Callers
 * fill one instance through named constructor arguments, and the class itself holds no logic or
 * shared state.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Only guestFullName, guestBirthday and guestPhone are required and non-null; guestEmail has no
 * default, so every call must pass it, but null is accepted. All other fields default to null,
 * which Gson with default settings leaves out of the JSON. Keys may differ from property names,
 * e.g. countryId is written as "cntr_id", so renaming a property keeps the JSON unchanged while
 * editing an annotation changes it. guestAddressJson is typed Any?, so Gson serializes it by its
 * runtime type.
 */
data class CreateUserRequest(
    @SerializedName("guest_id")
    val guestId: Int? = null,

    @SerializedName("com_id")
    val comId: String? = null,

    @SerializedName("guest_fullname")
    val guestFullName: String,

    @SerializedName("guest_guid")
    val guestGuid: String? = null,

    @SerializedName("guest_firstname")
    val guestFirstName: String? = null,

    @SerializedName("guest_midname")
    val guestMidName: String? = null,

    @SerializedName("guest_surname")
    val guestSurname: String? = null,

    @SerializedName("guest_birthday")
    val guestBirthday: String,

    @SerializedName("guest_update")
    val guestUpdate: String? = null,

    @SerializedName("guest_update_src_pos_id")
    val guestUpdateSrcPosId: String? = null,

    @SerializedName("version")
    val version: String? = null,

    @SerializedName("msg_id")
    val msgId: String? = null,

    @SerializedName("guest_phone")
    val guestPhone: String,

    @SerializedName("guest_password")
    val guestPassword: String? = null,

    @SerializedName("guest_email")
    val guestEmail: String?,

    @SerializedName("guest_status")
    val guestStatus: String? = null,

    @SerializedName("guest_honorific")
    val guestHonorific: String? = null,

    @SerializedName("guest_address")
    val guestAddress: String? = null,

    @SerializedName("city_id")
    val cityId: String? = null,

    @SerializedName("cntr_id")
    val countryId: String? = null,

    @SerializedName("guest_comment")
    val guestComment: String? = null,

    @SerializedName("deleted")
    val deleted: String? = null,

    @SerializedName("player_id")
    val playerId: String? = null,

    @SerializedName("lang_code")
    val langCode: String? = null,

    @SerializedName("guest_credit_days")
    val guestCreditDays: String? = null,

    @SerializedName("gstcat_id")
    val guestCategoryId: String? = null,

    @SerializedName("guest_address_json")
    val guestAddressJson: Any? = null,

    @SerializedName("uuid")
    val uuid: String? = null,

    @SerializedName("dsc_id")
    val dscId: String? = null,

    @SerializedName("guest_tax_code")
    val guestTaxCode: String? = null,

    @SerializedName("guest_create_date")
    val guestCreateDate: String? = null,

    @SerializedName("guest_sex")
    val guestSex: String? = null
)
