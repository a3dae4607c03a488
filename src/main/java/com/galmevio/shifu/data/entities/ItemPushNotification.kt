/*
 * Pairs a PushNotification with a flag telling whether it has been read.
 */
package com.galmevio.shifu.data.entities

import com.galmevio.shifu.data.net.api.firebaseAPI.notifications.PushNotification

data class ItemPushNotification(
        val isRead: Boolean,
        val pushNotification: PushNotification
)
