/*
 * Declares the Retrofit endpoints, each returning an RxJava Single. createCustomer posts an XML
 * string as a form field, while getCard and getCustomer send their arguments as query parameters.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v2

import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.CreateClientResponse
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.CustomerResponse
import com.galmevio.shifu.data.net.api.fastoperator.v2.entities.GetCardResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IFastOperatorApi {
    /**
     * With FormUrlEncoded, the XML text is URL-encoded into the single XML form field.
     */
    @POST("EditCustomer")
    @FormUrlEncoded
    fun createCustomer(@Field("XML") xml: String): Single<CreateClientResponse>

    @GET("GetCard")
    fun getCard(@Query("Card") request: String): Single<GetCardResponse>

    @GET("GetCustomer")
    fun getCustomer(@Query("Login") login: String, @Query("Phone") phone: String): Single<CustomerResponse>
}
