/*
 * Marks which address fields are required, and each flag defaults to false.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

data class RequiredAddressFields (
    val apartmentRequired: Boolean = false,
    val entranceRequired: Boolean = false,
    val floorRequired: Boolean = false
)
