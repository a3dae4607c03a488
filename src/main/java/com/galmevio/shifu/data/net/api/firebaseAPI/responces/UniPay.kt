/*
 * Holds merchant credentials, and isDataValid is true only when both the merchant id and the
 * secret key are present.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class UniPay {
    var secretKey: String? = null
    var merchantId: Int? = null

    fun isDataValid(): Boolean {
        return (merchantId != null
                && !secretKey.isNullOrEmpty())
    }
}
