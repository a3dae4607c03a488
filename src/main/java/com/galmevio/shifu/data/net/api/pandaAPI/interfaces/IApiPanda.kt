/*
 * Declares one form-encoded POST to api/index.php?new_order, whose reply is parsed into
 * ResponsePostOrderToPanda and emitted through an Observable.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.interfaces

import com.galmevio.shifu.domain.model.panda.pojo.ResponsePostOrderToPanda

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IApiPanda {
    /**
     * Entries of both maps are sent as form fields under their own keys, alongside the six named
     * fields.
     */
    @FormUrlEncoded
    @POST("api/index.php?new_order")
    fun postOrderToPanda(
            @FieldMap product: Map<String, String>,
            @FieldMap product_kol: Map<String, String>,
            @Field("secret") secret: String,
            @Field("name") name: String,
            @Field("datetime") datetime: String,
            @Field("pay") pay: String,
            @Field("descr") descr: String,
            @Field("phone") phone: String): Observable<ResponsePostOrderToPanda>
}
