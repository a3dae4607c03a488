/*
 * Plain holder pairing a city id with its last notification id.
 */
package com.galmevio.shifu.data.room.entities

data class LastNotificationIdEntity(
    val cityId: String,
    val lastNotificationId: String
)
