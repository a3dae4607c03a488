/*
 * Builds the client part of an order from a User. Gson writes the name fields under the short keys
 * ln, fn and mn, and the phone is passed through TextHelper before sending.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper

data class Client(
    val phone: String,
    val email: String? = null,
    @SerializedName("ln")
    val lastName: String,
    @SerializedName("fn")
    val firstName: String? = null,
    @SerializedName("mn")
    val middleName: String? = null
) {

    companion object {
        fun from(user: User): Client {
            val phone = TextHelper.formatPhoneNumber(user.phone)
            val email = user.email
            // Because lastName cannot be null, a user with an empty or null last name sends the
            // first name as ln and leaves fn null. middleName is never set here.
            val lastName = if (user.lastName.isNullOrEmpty()) user.firstName else user.lastName
            val firstName = if (user.lastName.isNullOrEmpty()) null else user.firstName
            return Client(
                phone = phone,
                email = email,
                lastName = lastName,
                firstName = firstName
            )
        }
    }
}
