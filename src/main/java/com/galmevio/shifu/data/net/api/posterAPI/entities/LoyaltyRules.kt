/*
 * Gson model of a loyalty rules reply: a response list whose entries map JSON keys, mostly
 * snake_case, to Long fields.
 */
package com.galmevio.shifu.data.net.api.posterAPI.entities

import com.google.gson.annotations.SerializedName

data class LoyaltyRules(val response: List<Response>) {
    data class Response(
        @SerializedName("rule_id")
        val ruleId: Long,
        @SerializedName("loyalty_type")
        val loyaltyType: Long,
        val value: Long,
        @SerializedName("group_id")
        val groupId: Long
    )
}
