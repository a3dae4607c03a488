/*
 * Holds merchant credentials and a domain. isDataValid requires a non-empty login and secret key
 * and ignores the domain.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class WayForPay {
    var merchantLogin: String? = null
    var merchantSecretKey: String? = null
    var merchantDomain: String = ""

    fun isDataValid(): Boolean {
        return (!merchantLogin.isNullOrEmpty()
                && !merchantSecretKey.isNullOrEmpty())
    }
}
