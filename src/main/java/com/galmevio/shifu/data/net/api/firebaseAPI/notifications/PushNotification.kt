/*
 * Carries one push notification's id, date, order within its day, and text.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.notifications

data class PushNotification(
        val id: String,
        val date: Long,
        val order: Int,
        val message: String)
