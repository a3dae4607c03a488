/*
 * Declares Retrofit endpoints for a bonus service. getToken trades a user id and secret for an
 * access token, and the other two calls need that token as access_token along with an organization
 * id. One call looks up a customer by phone, and the other fetches bonus information by user id.
 */
package com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius

import com.galmevio.shifu.data.net.api.apiPlazius.responses.BonusInformationResponse
import com.galmevio.shifu.data.net.api.apiPlazius.responses.UserBonusePlazius
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface IPlaziusAPI {

    companion object {
        private const val URL = "https://api.plazius.ru:9900/api/0/"

        /**
         * This returns the Retrofit proxy directly, so all three calls share the JSON-configured
         * Retrofit.
         */
        fun createApi(): IPlaziusAPI = RetrofitUtil.getBaseJsonRetrofit(URL).create(IPlaziusAPI::class.java)
    }

    @GET("customers/get_customer_by_phone")
    fun getBonuses(@Query("access_token") access_token: String,
                   @Query("organization") organization: String,
                   @Query("phone") phone: String): Observable<UserBonusePlazius>

    @GET("auth/access_token")
    fun getToken(@Query("user_id") user_id: String,
                 @Query("user_secret") user_secret: String): Observable<String>

    @GET("customers/get_bonus_information")
    fun getBonusInformation(@Query("access_token") accessToken: String,
                            @Query("organization") organizationId: String,
                            @Query("user_id") userId: String): Single<BonusInformationResponse>
}
