package com.galmevio.shifu.epayments.yandex.api

import com.galmevio.shifu.domain.model.yandex.createPay.Amount
import com.galmevio.shifu.domain.model.yandex.createPay.CreatePay
import com.galmevio.shifu.domain.model.yandex.responseCreatedPayment.ResponseCreatedPayment
import com.galmevio.shifu.domain.model.yandex.responsePay.ReponsePay

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The Yandex.Kassa payments API. Requests that create or change a payment carry an idempotence
 * key, so a retry with the same key is not carried out twice.
 */
interface IYandexKassaAPI {

    /**
     * Amount is the sum to capture; the presenter makes a new random key for every call.
     */
    @POST("payments/{payment_id}/capture")
    fun confirmPay(
        @Path("payment_id") id: String,
        @Header("Idempotence-Key") idempotenceKey: String,
        @Body amount: Amount
    ): Single<ResponseCreatedPayment>

    /**
     * Same endpoint as getStatusPayment, read into the fuller ResponseCreatedPayment with its
     * confirmation.
     */
    @GET("payments/{payment_id}")
    fun checkStatus(@Path("payment_id") id: String): Single<ResponseCreatedPayment>

    @POST("payments")
    fun createPay(
        @Header("Idempotence-Key") idempotenceKey: String,
        @Body createPay: CreatePay
    ): Single<ResponseCreatedPayment>

    /**
     * Same endpoint as checkStatus, but read into ReponsePay, and it sends an idempotence key on a
     * plain read.
     */
    @GET("payments/{payment_id}")
    fun getStatusPayment(
        @Header("Idempotence-Key") idempotenceKey: String,
        @Path("payment_id") idShop: String
    ): Single<ReponsePay>
}
