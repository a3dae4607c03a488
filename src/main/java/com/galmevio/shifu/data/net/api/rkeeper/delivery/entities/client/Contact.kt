/*
 * Holds one client contact, whose typeId tells how to read value, such as a phone or email.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

data class Contact(
        val id: String,
        val typeId: ContactType,
        val typeName: String,
        val value: String
)
