/*
 * Bundles organization, customer, wallet and sum, all as strings, for a wallet balance refill.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class RefillBalanceRequest(
    val organizationId: String,
    val customerId: String,
    val walletId: String,
    val sum: String
)
