package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.data.utils.RetrofitUtil

/**
 * One Retrofit client for the WayForPay payment page, shared by every caller.
 */
class ClientWayForPay private constructor() {

    val apiWayForPay: WayForPayInterface = RetrofitUtil.getBaseJsonRetrofit(URL).create(WayForPayInterface::class.java)

    companion object {
        // The trailing slash keeps relative paths such as "pay" under this root.
        private const val URL = "https://secure.wayforpay.com/"

        // Built on the first getInstance call; lazy's default mode synchronizes, so every caller
        // shares one client.
        private val client by lazy { ClientWayForPay() }

        @JvmStatic
        fun getInstance(): ClientWayForPay = client
    }
}
