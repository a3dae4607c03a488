package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * A pickup and delivery point of a city. A point with its own domain and token is served by its
 * own back-end account; without them the city's account is used.
 */
class DeliveryTerminal {
    var id: String? = null
    var spotId: String? = null
    var address: String? = null
    /**
     * A nullable Boolean: a missing flag reads as null, not false.
     */
    var active: Boolean? = null
    var storagesIds: List<String>? = null
    var domain: String? = null
    var token: String? = null
    var contactForm: String? = null
    var workingHours: ArrayList<WorkingHours>? = null
}
