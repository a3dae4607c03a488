/*
 * Delivery address for an order request, where only city, street and house are required. The
 * companion copies a PostOrderToIiko address into this shape.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order

data class Address(
    val country: String? = null,
    val city: String,
    val street: String,
    val house: String,
    val building: String? = null,
    val entry: String? = null,
    val floor: String? = null,
    val apartments: String? = null,
    val lat: String? = null,
    val lon: String? = null
) {
    companion object {
        /**
         * Maps home to house, entrance to entry and apartment to apartments. Country, building,
         * lat and lon stay null because the source address fields are not read.
         */
        fun from(address: com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address): Address {
            return Address(
                city = address.city,
                street = address.street,
                house = address.home,
                entry = address.entrance,
                floor = address.floor,
                apartments = address.apartment
            )
        }
    }
}
