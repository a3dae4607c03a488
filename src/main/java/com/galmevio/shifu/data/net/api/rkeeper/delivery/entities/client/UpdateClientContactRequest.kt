/*
 * Carries only the new value for an existing client contact.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

data class UpdateClientContactRequest constructor(val value: String)
