package com.galmevio.shifu.data.net.api.posterAPI.entities.reservation

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName

/**
 * The answer of incomingOrders.getTablesForReservation: the tables free for the time asked, or
 * what went wrong in error (the message per language).
 */
data class TablesReservationResponse(
    val response: Response? = null,
    val error: JsonElement = JsonNull.INSTANCE
) {
    /**
     * freeTables may be null; all three table ids stay strings as sent.
     */
    data class Response(@SerializedName("free_tables") val freeTables: List<FreeTable>?)

    /**
     * Any id may be null when the table entry lacks it.
     */
    data class FreeTable(
        @SerializedName("table_id")
        val tableId: String?,
        @SerializedName("table_num")
        val tableNum: String?,
        @SerializedName("spot_id")
        val spotId: String?
    )
}
