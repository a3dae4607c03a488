/*
 * Immutable value for one order modifier, with an optional group id and group name.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko

data class Modifier(
    val id: String,
    val name: String,
    val amount: Int,
    val groupId: String?,
    val groupName: String?
)
