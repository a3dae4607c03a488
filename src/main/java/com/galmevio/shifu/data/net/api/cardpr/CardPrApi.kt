/*
 * Declares one Retrofit endpoint that posts a user record as JSON and returns a Single with the
 * card data. createApi builds the client for the fixed base URL through RetrofitUtil.
 */
package com.galmevio.shifu.data.net.api.cardpr

import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserRequest
import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserResponse
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface CardPrApi {

    /**
     * A relative path, resolved under the /api/v2/ segment of URL.
     */
    @POST("crm/user_create_or_update")
    fun createOrUpdateUser(
        @Body request: CreateOrUpdateUserRequest
    ): Single<CreateOrUpdateUserResponse>

    companion object {
        private const val URL = "https://core.codepr.ru/api/v2/"

        fun createApi(): CardPrApi {
            return RetrofitUtil
                .getBaseJsonRetrofit(URL)
                .create(CardPrApi::class.java)
        }
    }
}
