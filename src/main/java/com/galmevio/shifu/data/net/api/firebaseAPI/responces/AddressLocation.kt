package com.galmevio.shifu.data.net.api.firebaseAPI.responces

/**
 * An entry of a city's "addressLocation" list.
 */
class AddressLocation
