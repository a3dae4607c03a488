/*
 * Plain value record for one client card: its code, virtual and manager-confirm flags, status,
 * offer and expiry dates kept as strings, and its group id and name.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client

data class Card(
        /* Номер карты */
        val cardCode: String,
        val isVirtualCard: Boolean,
        val isConfirmManager: Boolean,
        /* Статус карты */
        val status: String,
        val dateOffered: String,
        val dateExpired: String,
        val groupID: Long,
        val groupName: String
)
