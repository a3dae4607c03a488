package com.galmevio.shifu.data.utils

import android.annotation.SuppressLint
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * Trusts every certificate chain without checking it (the r_keeper XML interface runs on the
 * restaurant's own server with its own certificate).
 */
@SuppressLint("TrustAllX509TrustManager")
class CleanX509TrustManager : X509TrustManager {

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}

    /**
     * A new empty array is returned on each call, so no accepted issuer is ever advertised.
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> = arrayOf()
}
