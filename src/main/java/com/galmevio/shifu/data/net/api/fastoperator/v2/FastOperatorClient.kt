/*
 * Builds a Retrofit client for the fast operator HTTP API when an instance is constructed and
 * exposes it through api. Dependencies come from the KodeinX container. An OkHttp client adds the
 * timeouts and two interceptors, and Retrofit combines it with the configured base URL, the
 * RxJava2 call adapter and the converter factory.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.fastoperator.converter.FastOperatorConverterFactory
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class FastOperatorClient {
    /**
     * Assigned only inside build, so each call to build replaces it with a freshly created proxy.
     */
    lateinit var api: IFastOperatorApi

    private val constants: Constants = KodeinX.kodein.instance()
    private val telegramLogger: TelegramLogger = KodeinX.kodein.instance()

    /**
     * Kotlin runs initializers and init blocks in declaration order, so build sees both injected
     * properties above already set. Placing this block before them would make build read
     * uninitialized fields.
     */
    init {
        build()
    }

    fun build() {
        val logging = HttpLoggingInterceptor()
        // set your desired log level
        logging.level = HttpLoggingInterceptor.Level.BODY

        // Interceptors run in the order added, so the body logger sees each call before the
        // Telegram logger's interceptor.
        val httpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .addInterceptor(telegramLogger.loggingInterceptor)


        val retrofit = Retrofit.Builder()
            .baseUrl(constants.domainAPI)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(FastOperatorConverterFactory.create())
            .client(httpClient.build())
            .build()

        api = retrofit.create(IFastOperatorApi::class.java)
    }
}
