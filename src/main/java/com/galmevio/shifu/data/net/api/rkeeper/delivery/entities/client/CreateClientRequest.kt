/*
 * Builds the request body for creating a client profile from a domain User. from() formats the
 * phone, wraps it and any non-blank email into Contact entries, and copies the names and the
 * converted birthday. Gson serializes the result: @SerializedName maps the three name fields to
 * lowercase JSON keys, and the other fields keep their property names. Address and Contact are
 * nested value types. from() never sets middleName, note or addresses, so those keep their null
 * defaults.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper
import java.util.Date

//Класс-сущность, собираемая на клиенте.
//Содержит всю инфромацию для создания профиля для рекиппера.
data class CreateClientRequest constructor(

    @SerializedName(value = "firstname")
    val firstName: String,

    @SerializedName(value = "lastname")
    val lastName: String? = null,

    @SerializedName(value = "middlename")
    val middleName: String? = null,

    val birthday: Date? = null,

    val note: String? = null,

    val contacts: List<Contact>,

    val addresses: List<Address>? = null
) {

    companion object {

        fun from(user: User): CreateClientRequest {

            val phone = TextHelper.formatPhoneNumber(user.phone)

            // The phone contact is always first in the list. The list is mutable so the email can
            // be appended after it.
            val contacts = mutableListOf(
                Contact.createPhoneContact(phone)
            )

            // The email is added only when it has a non-whitespace character. A missing or blank
            // email gives a list with the phone alone.
            with(user.email) {
                if (isNullOrBlank().not()) {
                    contacts.add(Contact.createEmailContact(email = this))
                }
            }

            return CreateClientRequest(
                firstName = user.firstName,
                lastName = user.lastName,
                birthday = TextHelper.birthdayTextToLong(user.dbo),
                contacts = contacts
            )
        }
    }

    /**
     * Every address field is required and typed as String, ids included. from() never builds one,
     * so addresses are only sent when a caller constructs them directly.
     */
    data class Address constructor(
        val typeId: String,

        val countryId: String,

        val zip: String,

        val region: String,

        val cityId: String,

        val streetId: String,

        val house: String,

        val building: String,

        val entry: String,

        val floor: String,

        val apartments: String,
        val entryCode: String,
        val dopInfo: String
    )

    /**
     * Pairs a ContactType tag with its raw value. The two factories below fix the tag for each
     * kind of contact.
     */
    data class Contact constructor(val typeId: ContactType, val value: String) {

        companion object {

            @JvmStatic
            fun createPhoneContact(phone: String) =
                Contact(typeId = ContactType.PHONE, value = phone)

            @JvmStatic
            fun createEmailContact(email: String) =
                Contact(typeId = ContactType.EMAIL, value = email)
        }
    }
}
