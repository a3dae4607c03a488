/*
 * Models stop lists per organization and delivery terminal; Response wraps several of them.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class StopList(
        val organizationId: String,
        val deliveryTerminalId: String,
        val items: List<Item>
) {

    /**
     * Pairs a product id with a fractional balance.
     */
    data class Item(
            val balance: Double,
            val productId: String
    )

    data class Response(
            val stopList: List<StopList>,
            val unregisteredOrganizations: Any? = null
    )
}
