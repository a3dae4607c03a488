package com.galmevio.shifu.data.net.api.apiIThinkers.responses

/**
 * A courier's position as apiDrivers.php reports it for a tracker: "latitude,longitude", the same
 * text the drivers app keeps under driversApp/drivers/<phone>/location.
 */
class Location {
    /**
     * Null when the reply has no location; otherwise the "latitude,longitude" text.
     */
    var location: String? = null
}
