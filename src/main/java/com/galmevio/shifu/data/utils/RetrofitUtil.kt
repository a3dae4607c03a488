/*
 * Builds Retrofit instances that share one base setup. The three public factories differ only in
 * their default converter (Gson JSON, SimpleXML or plain scalars), and all of them default to
 * RxJava 2 call adapters. Kotlin evaluates default arguments on every call, so each call made
 * without a client builds a new OkHttpClient from getBaseClientBuilder.
 */
package com.galmevio.shifu.data.utils

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

object RetrofitUtil {

    /**
     * Calling getBaseJsonRetrofit with only a URL yields Gson conversion, RxJava 2 adapters,
     * 60-second timeouts and body logging.
     */
    fun getBaseJsonRetrofit(
            url: String,
            client: OkHttpClient = getBaseClientBuilder().build(),
            converterFactory: Converter.Factory = GsonConverterFactory.create(),
            callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit {
        return getBaseBuilder(url, client, converterFactory, callAdapterFactory).build()
    }

    fun getBaseXmlRetrofit(
            url: String,
            client: OkHttpClient = getBaseClientBuilder().build(),
            converterFactory: Converter.Factory = SimpleXmlConverterFactory.create(),
            callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit {
        return getBaseBuilder(url, client, converterFactory, callAdapterFactory).build()
    }

    fun getBaseScalarRetrofit(
            url: String,
            client: OkHttpClient = getBaseClientBuilder().build(),
            converterFactory: Converter.Factory = ScalarsConverterFactory.create(),
            callAdapterFactory: CallAdapter.Factory = RxJava2CallAdapterFactory.create()
    ): Retrofit {
        return getBaseBuilder(url, client, converterFactory, callAdapterFactory).build()
    }

    /**
     * Returns the builder rather than a client so callers can add more settings before build. Each
     * timeout defaults to 60 seconds.
     */
    fun getBaseClientBuilder(
            readTimeoutInSeconds: Long = 60,
            writeTimeoutInSeconds: Long = 60,
            connectTimeoutInSeconds: Long = 60,
            interceptor: Interceptor = RetrofitUtil.getBaseHttpLoggingInterceptor()
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder()
                .readTimeout(readTimeoutInSeconds, TimeUnit.SECONDS)
                .writeTimeout(writeTimeoutInSeconds, TimeUnit.SECONDS)
                .connectTimeout(connectTimeoutInSeconds, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
    }

    /**
     * BODY level logs the headers and full bodies of every request and response.
     */
    private fun getBaseHttpLoggingInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Retrofit requires a base URL that has a path to end with a slash, and throws otherwise.
     */
    private fun getBaseBuilder(
            url: String,
            client: OkHttpClient,
            converterFactory: Converter.Factory,
            callAdapterFactory: CallAdapter.Factory
    ): Retrofit.Builder {
        return Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(converterFactory)
                .client(client)
    }
}
