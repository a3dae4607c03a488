/*
 * Declares the HTTP endpoints of a remote service as a Retrofit interface, with each call
 * returning an RxJava Single that emits the parsed response body. createApi builds the only
 * implementation. It adds an interceptor that puts JSON and basic-auth headers on every outgoing
 * request, and it resolves relative endpoint paths against a base URL taken from Constants through
 * the Kodein container. createPhotoUrl builds the same photo path as getProductPhoto as a plain
 * string, for callers that need a URL instead of a download.
 */
package com.galmevio.shifu.data.net.api.smarttouch

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateCardRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderItemRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateOrderRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.CreateUserRequest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Guest
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Order
import com.galmevio.shifu.data.net.api.smarttouch.pojo.OrderItem
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Product
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Query
import com.galmevio.shifu.data.net.api.smarttouch.pojo.Result
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SmartTouchApi {
    @POST("webapi/object/guests")
    fun createUser(@Body request: CreateUserRequest): Single<Result>

    @GET("webapi/func_call/guests_list")
    fun getUsers(): Single<Guest.GuestsResponse>

    @POST("webapi/object/cards")
    fun createUserCard(@Body request: CreateCardRequest): Single<Result>

    @GET("webapi/func_call/pos_price_list_new")
    fun getMenu(): Single<Product.ProductsResponse>

    @POST("webapi/object/orders")
    fun setOrderHeader(@Body request: CreateOrderRequest): Single<Result>

    @POST("webapi/object/order_items")
    fun setOrderItem(@Body request: CreateOrderItemRequest): Single<Result>

    /**
     * Reading orders and order items is done by POSTing a Query body, not by GET, so the filter
     * travels in the JSON payload.
     */
    @POST("webapi/object/query_new/orders")
    fun getOrders(@Body query: Query): Single<Order.OrdersResponse>

    @POST("webapi/object/query_new/order_items")
    fun getOrderItems(@Body query: Query): Single<OrderItem.OrderItemResponse>

    /**
     * Returns the raw ResponseBody rather than a parsed object, because the payload is image data,
     * not JSON.
     */
    @GET("dictionary/menu/photoItem/{photo_id}")
    fun getProductPhoto(@Path("photo_id") photoId: String): Single<ResponseBody>

    companion object {
        const val DATE_FORMAT ="yyyy-MM-dd'T'HH:mm:ss"
        const val SUCCESS_RESPONSE = "ok"

        fun createApi(): SmartTouchApi {
            // Adds JSON content type and basic auth from the configured credentials to every request
            val authHeaderInterceptor = Interceptor { chain ->
                val login = KodeinX.kodein.instance<Constants>().login
                val password = KodeinX.kodein.instance<Constants>().password

                val request = chain.request()
                // header() replaces any existing value under the same name instead of adding a
                // second one.
                val requestBuilder = request.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Authorization", Credentials.basic(login, password))
                    .build()
                chain.proceed(requestBuilder)
            }
            val baseClient = RetrofitUtil.getBaseClientBuilder()
                .addInterceptor(authHeaderInterceptor)
                .build()
            // The endpoint paths have no leading slash, so Retrofit appends them to this base URL,
            // which must end in '/'.
            val baseUrl = KodeinX.kodein.instance<Constants>().url
            return RetrofitUtil.getBaseJsonRetrofit(baseUrl, baseClient).create(SmartTouchApi::class.java)
        }

        fun createPhotoUrl(photoId: Long): String{
            // Plain concatenation: a url ending in '/' and photoId 42 give url +
            // "dictionary/menu/photoItem/42".
            return KodeinX.kodein.instance<Constants>().url + "dictionary/menu/photoItem/$photoId"
        }
    }
}
