/*
 * Builds the request body for updating a client's profile fields from a User; unlike the create
 * request, it carries no contacts or addresses. from() copies the first and last name and the
 * converted birthday, leaving middleName and note at their null defaults.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper
import java.util.Date

data class UpdateClientRequest constructor(

    @SerializedName(value = "firstname")
    val firstName: String,

    @SerializedName(value = "lastname")
    val lastName: String? = null,

    @SerializedName(value = "middlename")
    val middleName: String? = null,

    val birthday: Date? = null,

    val note: String? = null,
) {

    companion object {

        fun from(user: User): UpdateClientRequest {

            return UpdateClientRequest(
                firstName = user.firstName,
                lastName = user.lastName,
                birthday = TextHelper.birthdayTextToLong(user.dbo),
            )
        }
    }
}
