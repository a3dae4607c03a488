/*
 * Declares a Retrofit service with two JSON POST calls. createCheckout sends an order, and
 * checkStatus asks about an order's state. Each returns an RxJava Single that emits one parsed
 * response or an error.
 */
package com.galmevio.shifu.epayments.unipay.api

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.unipay.entities.OrderRequest
import com.galmevio.shifu.epayments.unipay.entities.OrderResponse
import com.galmevio.shifu.epayments.unipay.entities.StatusRequest
import com.galmevio.shifu.epayments.unipay.entities.StatusResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface IUniPayApi {

    companion object {

        private const val URL = "https://payments.example/unipay/"

        /**
         * Each call builds a new service instance from the shared JSON Retrofit setup, using URL
         * as the base.
         */
        fun createApi(): IUniPayApi = RetrofitUtil.getBaseJsonRetrofit(URL)
            .create(IUniPayApi::class.java)
    }

    @POST("createOrder.php")
    fun createCheckout(@Body orderRequest: OrderRequest): Single<OrderResponse>

    @POST("getStatus.php")
    fun checkStatus(@Body statusRequest: StatusRequest): Single<StatusResponse>
}
