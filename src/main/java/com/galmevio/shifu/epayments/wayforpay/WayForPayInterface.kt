/*
 * Three Retrofit POST routes relative to the client's base URL: a form post whose answer comes
 * back as a raw, unparsed body, and two JSON calls that share the "api" path and differ only in
 * their request and response types.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.galmevio.shifu.epayments.wayforpay.entities.ChargeRequest
import com.galmevio.shifu.epayments.wayforpay.entities.ChargeResponse
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusRequest
import com.galmevio.shifu.epayments.wayforpay.entities.CheckStatusResponse

import io.reactivex.Single

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * WayForPay: the payment page (https://secure.wayforpay.com/pay, through ClientWayForPay) and the
 * JSON API (https://api.wayforpay.com/api, through WayForPay).
 */
interface WayForPayInterface {

    /**
     * Returns a Call, so nothing is sent until the caller executes or enqueues it.
     */
    @POST("pay")
    fun postPaymentWayForPay(@Body wayForPayBody: RequestBody): Call<ResponseBody>

    /**
     * Same path as payGooglePay; only the request and response types differ.
     */
    @POST("api")
    fun checkStatus(@Body checkStatusRequest: CheckStatusRequest): Single<CheckStatusResponse>

    @POST("api")
    fun payGooglePay(@Body chargeRequest: ChargeRequest): Single<ChargeResponse>
}
