package com.galmevio.shifu.domain.model.shifu.DriversApp

/**
 * An order as the drivers app tracks it under driversApp/ordersData: its status ("inProcess" while
 * on the way) and the id of the driver who carries it.
 */
class Orders {
    /**
     * Compare with "inProcess" exactly. Case and spelling must match the stored value.
     */
    var status: String? = null
    var driver: String? = null
}
