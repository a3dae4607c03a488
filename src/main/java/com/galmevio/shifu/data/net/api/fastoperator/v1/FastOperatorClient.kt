/*
 * Builds a Retrofit implementation of IFastOperatorApi when the client is constructed and exposes
 * it through api. Requests go through OkHttp with 60-second timeouts and two interceptors, body
 * logging and the injected logger's interceptor. Responses become RxJava2 types parsed by
 * FastOperatorConverterFactory.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1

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
    lateinit var api: IFastOperatorApi

    private val constants: Constants = KodeinX.kodein.instance()
    private val logger: TelegramLogger = KodeinX.kodein.instance()

    /**
     * This block runs after constants and logger are assigned, because Kotlin runs initializers in
     * declaration order; placed above them, build would read null.
     */
    init {
        build()
    }

    /**
     * Calling this again replaces api with a new instance built from the current base URL.
     */
    fun build() {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY

        val okHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(logger.loggingInterceptor)
                .build()

        val retrofit = Retrofit.Builder()
                .baseUrl(constants.getDomainAPI())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(FastOperatorConverterFactory.create())
                .client(okHttpClient)
                .build()
        api = retrofit.create(IFastOperatorApi::class.java)
    }
}
