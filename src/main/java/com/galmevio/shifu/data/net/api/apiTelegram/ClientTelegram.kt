/*
 * Builds a Retrofit client for the Telegram Bot API that returns RxJava 2 types and parses JSON
 * with Gson, and exposes it as api. The constructor always runs build once, so api is set by the
 * time the object exists. A later call to build replaces api with a new client.
 */
package com.galmevio.shifu.data.net.api.apiTelegram

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ClientTelegram(isForOrder: Boolean) {
    /**
     * Resolved from the global KodeinX container when the object is constructed.
     */
    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()
    var api: APIInterfacePoster? = null
        private set

    init {
        // Both branches come down to build(isForOrder).
        if (isForOrder)
            build(true)
        else
            build(false)
    }

    fun build(isForOrder: Boolean) {
        // The order token is read from Constants.instance.telegramSettings, and the !! operators
        // throw NullPointerException if the settings or the token are null.
        val botToken = if (isForOrder) Constants.instance.telegramSettings!!.token!! else "YOUR_TELEGRAM_BOT_TOKEN"
        val logging = HttpLoggingInterceptor()
        // Logging stays off: the base URL carries the bot token and the bodies carry order data.
        logging.level = HttpLoggingInterceptor.Level.NONE

        // Interceptors run in the order added, so the silent logging interceptor comes before the
        // TelegramLogger one.
        val client = OkHttpClient.Builder().addInterceptor(logging).addInterceptor(telegramLogger.loggingInterceptor).build()

        // The token goes into the URL path, and the trailing slash lets the interface's relative
        // endpoint paths resolve under bot<token>/.
        api = Retrofit.Builder()
            .baseUrl("https://api.telegram.org/bot$botToken/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(APIInterfacePoster::class.java)
    }
}
