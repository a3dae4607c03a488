/*
 * Carries a bonus start balance, a ratio and an optional, untyped rank name.
 */
package com.galmevio.shifu.data.net.api.apiPlazius.responses

data class BonusInformationResponse(
    val startBalance: Double,
    val rankName: Any? = null,
    val ratio: Double
)
