package com.galmevio.shifu.domain.model.shifu.DriversApp

/**
 * A driver under driversApp/drivers; the tracker name is what the driver's position is asked by.
 */
class Drivers {
    /**
     * Null until Firebase fills it. No position can be asked for without it.
     */
    var trackerName: String? = null
}
