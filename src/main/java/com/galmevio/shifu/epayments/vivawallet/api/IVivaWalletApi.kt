/*
 * Declares the Retrofit calls that create a payment order and look up its transactions, both
 * authorized by the header the companion builds. createApi binds the calls to the base URL, and
 * the checkout helpers turn a returned order code into a page address.
 */
package com.galmevio.shifu.epayments.vivawallet.api

import android.util.Base64
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.vivawallet.entities.OrderRequest
import com.galmevio.shifu.epayments.vivawallet.entities.OrderResponse
import com.galmevio.shifu.epayments.vivawallet.entities.StatusResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface IVivaWalletApi {
    @POST("api/orders")
    fun createOrder(@Header("Authorization") authorization: String, @Body orderRequest: OrderRequest): Single<OrderResponse>

    @GET("api/transactions/?")
    fun checkStatus(@Header("Authorization") authorization: String, @Query("ordercode") orderCode: Long): Single<StatusResponse>

    companion object {
        private const val URL = "https://www.vivapayments.com/"
        const val RESULT_URL = URL + "web/checkout/result?"

        fun createApi(): IVivaWalletApi {
            return RetrofitUtil.getBaseJsonRetrofit(URL).create(IVivaWalletApi::class.java)
        }

        fun createAuthorizationHeader(merchantId: String, secretKey: String): String {
            // Joins merchant id and secret key with a colon and encodes the UTF-8 bytes. The
            // DEFAULT flag can wrap the output with newlines, which the next line strips so the
            // header stays on one line.
            val base64 = Base64.encodeToString("$merchantId:$secretKey".toByteArray(charset("UTF-8")), Base64.DEFAULT)
            // For id "id" and key "key" this yields "Basic aWQ6a2V5".
            return "Basic " + base64.replace("\n", "")
        }

        fun createCheckoutUrl(orderCode: Long): String {
            // Order code 123 gives the base address followed by web/checkout?ref=123.
            return URL + "web/checkout?ref=" + orderCode
        }

        fun createCheckout2Url(orderCode: Long): String {
            return URL + "web2?ref=" + orderCode
        }
    }
}
