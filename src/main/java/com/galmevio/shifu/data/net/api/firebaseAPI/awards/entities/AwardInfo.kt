/*
 * Holds one award's id, info text and type, all required strings without defaults.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class AwardInfo(
    val id: String,
    val info: String,
    val type: String
)
