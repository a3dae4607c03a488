/*
 * Immutable value holding a category's id, name and its active and default-for-new-guests flags.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class CategoryIiko(
    val id: String,
    val isActive: Boolean,
    val isDefaultForNewGuests: Boolean,
    val name: String
)
