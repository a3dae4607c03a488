/*
 * Provides the payment API calls behind WayForPayInterface by building a Retrofit proxy once in
 * init, with Gson conversion, RxJava2 call adapting, 60-second timeouts and basic request logging.
 * checkStatus and payGooglePay go through that proxy and return a Single that runs on the IO
 * scheduler and delivers on the Android main thread. postPaymentWayForPay does not use this proxy:
 * it forwards to ClientWayForPay.getInstance().apiWayForPay and returns the raw Call.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeResponse
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WayForPay : WayForPayInterface {

    /**
     * Built once in init; only checkStatus and payGooglePay use it.
     */
    private val api: WayForPayInterface

    init {
        val builder = Retrofit.Builder()
                .baseUrl("https://api.wayforpay.com/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
        val clientBuilder = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
        val loggingInterceptor = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        clientBuilder.addInterceptor(loggingInterceptor)
        api = builder
                .client(clientBuilder.build())
                .build()
                .create(WayForPayInterface::class.java)
    }

    /**
     * The returned Call has not run yet: the caller must execute or enqueue it, and no scheduler
     * is applied here.
     */
    override fun postPaymentWayForPay(wayForPayBody: RequestBody): Call<ResponseBody> {
        val clientWayForPay = ClientWayForPay.getInstance()
        return clientWayForPay.apiWayForPay.postPaymentWayForPay(wayForPayBody)
    }

    /**
     * The Single is lazy, so nothing is sent until subscription; subscribeOn keeps the network
     * work off the main thread and observeOn lets subscribers touch UI.
     */
    override fun checkStatus(checkStatusRequest: CheckStatusRequest): Single<CheckStatusResponse> {
        return api.checkStatus(checkStatusRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun payGooglePay(chargeRequest: ChargeRequest): Single<ChargeResponse> {
        return api.payGooglePay(chargeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
