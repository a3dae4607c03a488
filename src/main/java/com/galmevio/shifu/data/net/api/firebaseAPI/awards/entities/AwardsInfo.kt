/*
 * Every field has a default (zero start date, empty award list, empty price map), so it can be
 * built with no arguments.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class AwardsInfo(
    val startDate: Long = 0L,
    val availableAwards: List<AwardInfo> = emptyList(),
    val productsPrices: Map<String, Int> = emptyMap()
)
