package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.data.utils.RetrofitUtil

/**
 * One Retrofit client for the Yandex.Kassa payments API, shared by every caller.
 */
class ClientYandex private constructor() {

    private val iYandexKassaAPI: IYandexKassaAPI =
        RetrofitUtil.getBaseJsonRetrofit(URL).create(IYandexKassaAPI::class.java)

    fun getiYandexKassaAPI(): IYandexKassaAPI = iYandexKassaAPI

    companion object {
        /**
         * The trailing slash keeps relative paths such as payments/{payment_id} under /api/v3/.
         */
        private const val URL = "https://payment.yandex.net/api/v3/"

        /**
         * Built on the first getInstance call; lazy synchronizes, so every caller shares one
         * client.
         */
        private val client by lazy { ClientYandex() }

        @JvmStatic
        fun getInstance(): ClientYandex = client
    }
}
