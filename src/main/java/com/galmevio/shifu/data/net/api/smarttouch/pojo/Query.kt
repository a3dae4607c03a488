/*
 * Describes the body of a paged, filtered API query, in which a filter names a group and holds a
 * list of conditions, each with a left value, a right value and an operation.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * With no paging arguments, the query asks for page 1 with room for 100000 records.
 */
data class Query(
    val pageNum: Int = 1,
    val pageSize: Long = 100000,
    val filter: Filter
) {
    data class Filter(val group: String, val conditions: List<Condition>)

    /**
     * Gson reads and writes operation under the JSON key oper.
     */
    data class Condition(
        @SerializedName("oper") val operation: String,
        val left: String,
        val right: String
    )
}
