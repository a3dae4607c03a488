/*
 * Merchant id setting; isDataValid is true only when it is non-null and non-empty.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class Fondy {
    var merchant: String? = null

    fun isDataValid(): Boolean {
        return !merchant.isNullOrEmpty()
    }
}
