package com.galmevio.shifu.data.net.api.iikoAPI.entities

/**
 * Response of POST orders/calculate_checkin: what the loyalty programs give the order. The key
 * "loyatyResult" is spelled as the server spells it.
 */
data class CalculateCheckInResponse(
    val loyatyResult: LoyaltyResult
) {

    /**
     * Reach each line's discount through programResults, then discounts; for example, discountSum
     * 30 over amount 2 is 15 per unit.
     */
    data class LoyaltyResult(
        val programResults: List<ProgramResult> = emptyList()
    )

    data class ProgramResult(
        val discounts: List<Discount> = emptyList()
    )

    /**
     * A discount on one order line; discountSum is the money taken off amount units.
     */
    data class Discount(
        val orderItemId: String,
        val discountSum: Double,
        val amount: Int
    )
}
