/*
 * Request body for the user create-or-update call. Gson writes app_key and middlename under their
 * annotated names and the other fields under their property names.
 */
package com.galmevio.shifu.data.net.api.cardpr.pojo

import com.google.gson.annotations.SerializedName

data class CreateOrUpdateUserRequest(
    @SerializedName("app_key") val appKey: String,
    val phone: String,
    val name: String,
    val customerId: String? = null,
    val email: String? = null,
    val surname: String? = null,
    @SerializedName("middlename") val middleName: String? = null,
    val birthday: String? = null,
    val discount: String = "0",
    val bonus: String = "0",
    val balance: String = "0",
    val link: String? = null
)
