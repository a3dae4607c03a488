/*
 * Holds an award's id and type, with a mutable count and last-used order date that both start at
 * zero.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class UserAwardInfo(val id: String, val type: String,
                         var count: Int = 0, var lastUsedOrderDate: Long = 0)
