/*
 * Holds one delivery restriction record as immutable values, with flags saying whether shared
 * default settings apply.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

/**
 * Fields typed Any? default to null, so callers may omit them.
 */
data class DeliveryRestriction(
    val deliveryRegionsMapUrl: String, val defaultDeliveryDurationInMinutes: Long,
    val defaultSelfServiceDurationInMinutes: Long, val useSameDeliveryDuration: Boolean,
    val useSameMinSum: Boolean, val defaultMinSum: Long, val useSameWorkTimeInterval: Boolean,
    val defaultFrom: Any? = null, val defaultTo: Any? = null,
    val useSameRestrictionsOnAllWeek: Boolean, val restrictions: Any? = null,
    val deliveryZones: Any? = null
)
