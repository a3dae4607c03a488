/*
 * Carries a discount's id, name and availability flag as immutable values.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

data class SystemDiscount (
   val available: Boolean,
   val id: String,
   val name: String
)
