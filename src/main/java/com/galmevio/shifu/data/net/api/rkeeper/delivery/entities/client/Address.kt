/*
 * Immutable client address record in which every field, including the ids, lat and lng, is a
 * String except the readOnly flag.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

/**
 * Being a data class, two addresses with equal fields compare equal, and copy can change single
 * fields without mutating the original.
 */
data class Address(
    val id: String,
    val typeId: String,
    val typeName: String,
    val countryId: String,
    val country: String,
    val zip: String,
    val region: String,
    val cityId: String,
    val city: String,
    val streetId: String,
    val street: String,
    val house: String,
    val building: String,
    val entry: String,
    val floor: String,
    val apartments: String,
    val entryCode: String,
    val dopInfo: String,
    val lat: String,
    val lng: String,
    val metroStationId: String,
    val metroStation: String,
    val readOnly: Boolean
)
