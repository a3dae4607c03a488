/*
 * Describes one table with its capacity and point id.
 */
package com.galmevio.shifu.data.entities

data class Table(
        val id: String,
        val name: String,
        val capacity: Int,
        val pointId: String
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var hallId:String? = null
}
