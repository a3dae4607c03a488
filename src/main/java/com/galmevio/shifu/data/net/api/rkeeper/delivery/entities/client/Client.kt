/*
 * Models a client record with names, birthday, contacts and optional addresses, accounts and
 * cards, and converts it to the app's User. Gson fills the name fields from the lowercase keys
 * given in @SerializedName.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

import com.google.gson.annotations.SerializedName
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.utils.TextHelper
import java.util.Date

data class Client(
        val id: String,
        @SerializedName("lastname") val lastName: String?,
        @SerializedName("firstname") val firstName: String,
        @SerializedName("middlename") val middleName: String?,
        val birthday: Date?,
        val note: String?,
        val contacts: List<Contact>,
        val addresses: List<Address>?,
        val accounts: List<Account>?,
        val cards: List<Card>?
) {
    companion object {
        fun Client.toUser(): User {
            return User().apply {
                id = this@toUser.id
                firstName = this@toUser.firstName
                // A missing last name becomes an empty string, not null.
                lastName = this@toUser.lastName ?: ""
                // Takes the first PHONE contact; if the client has none, the !! throws
                // NullPointerException and the conversion fails.
                phone = contacts.firstOrNull { it.typeId == ContactType.PHONE }!!.value
                email = contacts.firstOrNull { it.typeId == ContactType.EMAIL }?.value

                dbo = TextHelper.birthdayLongToText(birthday)
            }
        }
    }
}
