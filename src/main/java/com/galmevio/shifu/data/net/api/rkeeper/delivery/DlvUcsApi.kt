/*
 * Retrofit endpoints for a delivery order and CRM client web service, each returning an RxJava
 * Single, together with a factory that builds a ready-to-use instance. createApi puts a session id
 * on every outgoing request through an OkHttp interceptor, then hands the client to RetrofitUtil
 * along with RKeeperDeliveryConverterFactory. That factory strips the service's status envelope
 * from each response, so callers receive the bare Client or CreateClientResponse, or an error.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.rkeeper.delivery.converter.RKeeperDeliveryConverterFactory
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.Client
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.CreateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.UpdateClientContactRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.UpdateClientRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.CreateOrderRequest
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.CreateOrderResponse
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import okhttp3.Interceptor
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface DlvUcsApi {

    @POST("savedeliveryorder")
    fun saveDeliveryOrder(@Body request: CreateOrderRequest): Single<CreateOrderResponse>

    @GET("crm/Clients")
    fun getClientById(@Query("Id") id: String, @Query("objectId") objectId: Long): Single<Client>

    @POST("crm/Clients")
    fun createClient(@Query("objectId") objectId: Long, @Body request: CreateClientRequest): Single<Client>

    @PUT("crm/Clients")
    fun updateClient(@Query("clientId") clientId: String, @Query("objectId") objectId: Long, @Body request: UpdateClientRequest): Single<Client>

    /**
     * The body is a single contact rather than a whole client request, but the service still
     * answers with the full Client.
     */
    @POST("crm/Clients/Contacts")
    fun createClientContact(@Query("clientId") clientId: String, @Query("objectId") objectId: Long, @Body contact: CreateClientRequest.Contact): Single<Client>

    @PUT("crm/Clients/Contacts")
    fun updateClientContact(@Query("clientId") clientId: String, @Query("contactId") contactId: String, @Query("objectId") objectId: Long, @Body request: UpdateClientContactRequest): Single<Client>

    companion object {

        private val QUERY_PARAMETER_SID = "sid"

        private val URL = "https://dlv.ucs.ru/api/v1/"

        // The default argument is evaluated on every call that omits sid, so Kodein must already
        // have Constants bound at that point.
        fun createApi(sid: String = KodeinX.kodein.instance<Constants>().dlvUcsSID): DlvUcsApi {

            // Despite the constant's name, the id travels as a request header; header() replaces
            // any header of the same name already on the request.
            val queryStringInterceptor = Interceptor { chain ->

                val request = chain.request()
                        .newBuilder()
                        .header(QUERY_PARAMETER_SID, sid)
                        .build()

                chain.proceed(request)
            }

            // OkHttp runs application interceptors in the order they were added, so this one runs
            // after any the base builder already installs.
            val client = RetrofitUtil.getBaseClientBuilder()
                    .addInterceptor(queryStringInterceptor)
                    .build()

            // The custom converter factory is passed in so that both request and response bodies
            // go through it.
            return RetrofitUtil.getBaseJsonRetrofit(URL, client, converterFactory = RKeeperDeliveryConverterFactory.create()).create(DlvUcsApi::class.java)
        }

    }

}
