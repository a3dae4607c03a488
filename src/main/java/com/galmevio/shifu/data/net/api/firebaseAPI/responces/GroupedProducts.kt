/*
 * Names a group of product strings, with optional modifier groups that each carry amount bounds
 * and an order.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

data class GroupedProducts (
   val name: String,
   val products: List<String>,
   val modificators: List<GroupModifierInfo>?
) {
    data class GroupModifierInfo(
        val groupId: String,
        val minAmount: Int,
        val maxAmount: Int,
        val order: Int = 0
    )
}
