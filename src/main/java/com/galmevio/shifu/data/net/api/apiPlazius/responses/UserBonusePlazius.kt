package com.galmevio.shifu.data.net.api.apiPlazius.responses

/**
 * A Plazius customer found by phone, with the bonuses on the card and the discount it gives.
 */
data class UserBonusePlazius(
    val id: String,
    val balance: Double,
    val bonuses: Double,
    val discountPercent: Double
)
