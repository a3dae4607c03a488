/*
 * Wraps a single required count of received awards.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class ReceivedAwardsItem(
    val count: Int
)
