/*
 * Builds one IApiPanda Retrofit service for the FrontPad base URL when the class initialises.
 * getInstance hands out that single instance, so every caller shares one service.
 */
package com.galmevio.shifu.domain.model.panda.pojo

import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.utils.RetrofitUtil

/**
 * Gives PostOrderToPanda the Retrofit FrontPad API (https://app.frontpad.ru/), answers read as
 * JSON.
 */
class ClientPanda private constructor() {

    val apiPandaInterface: IApiPanda = RetrofitUtil.getBaseJsonRetrofit(URL).create(IApiPanda::class.java)

    companion object {
        private const val URL = "https://app.frontpad.ru/"
        private val instance = ClientPanda()

        @JvmStatic
        fun getInstance(): ClientPanda = instance
    }
}
