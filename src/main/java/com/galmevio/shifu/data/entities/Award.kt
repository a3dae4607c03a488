/*
 * Pairs an award id and count with Int image and description values.
 */
package com.galmevio.shifu.data.entities

data class Award(
        val id: String,
        val image: Int,
        val description: Int,
        val count: Int
)
