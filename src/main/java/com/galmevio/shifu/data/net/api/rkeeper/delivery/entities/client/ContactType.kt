/*
 * Maps contact type codes, sent as strings, to enum constants, with a Gson serializer and
 * deserializer that translate between the two.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

enum class ContactType(val ID: String) {
    UNKNOWN("0"),
    PHONE("2"),
    EMAIL("3"),
    VKONTAKTE("4"),
    ODNOKLASSNIKI("5"),
    FACEBOOK("6");

    companion object {
        /**
         * Writes only the code, so PHONE is written as the JSON string "2".
         */
        val JSON_SERIALIZER = JsonSerializer<ContactType> { type, typeOfType, context ->
            JsonPrimitive(type.ID)
        }

        /**
         * An unknown code such as "9" becomes UNKNOWN instead of failing.
         */
        val JSON_DESERIALIZER = JsonDeserializer<ContactType> { json, typeOfT, context ->
            ContactType.values().find { it.ID == json.asString } ?: UNKNOWN
        }
    }
}
