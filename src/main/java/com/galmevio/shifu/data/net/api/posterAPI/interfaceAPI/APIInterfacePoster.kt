/*
 * Declares Retrofit endpoints for a point-of-sale backend's JSON API (clients, loyalty rules,
 * menu, reservations, incoming orders, transactions and storage leftovers) and for Telegram's
 * sendMessage, and provides factories that turn this one interface into working clients. Callers
 * get an instance from createApi, which reads domain and token through Kodein, or from
 * createTelegramApi. Retrofit then builds each request from the relative path, whose fixed query
 * string is kept, plus the annotated fields and query parameters. The createApi client adds the
 * API token to every URL in an OkHttp interceptor, so the backend methods do not need to pass it
 * themselves.
 */
package com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.reservation.TablesReservationResponse
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions.Responce
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.poster.pojo.user.CreateNewUsers
import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile
import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.poster.pojo.user.User
import com.galmevio.shifu.domain.model.poster.pojo.user.UserInfo
import com.galmevio.shifu.domain.model.telegram.pojo.Result
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * One interface serves both hosts, so backend paths are meant for a createApi instance and the
 * Telegram sendMessage path for a createTelegramApi instance.
 */
interface APIInterfacePoster {
    /**
     * Post Application to Telegram
     */
    @POST("bot{telegramToken}/sendMessage?&parse_mode=html")
    fun sendApplicationTelegram(
            @Query("text") text: String,
            @Query("chat_id") chatId : String
    ): Single<Result>

    /**
     * The request is form-encoded, and Retrofit leaves out any field whose value is null. The
     * optional guest details after type are therefore sent only when given, while type is sent as
     * 2 unless the caller passes another value. The Kotlin defaults apply only when a Kotlin
     * caller omits the argument.
     */
    @FormUrlEncoded
    @POST("api/incomingOrders.createReservation?format=json")
    fun createReservation(
            @Field("spot_id") spotId: String,
            @Field("phone") phone: String,
            @Field("table_id") tableId: String,
            @Field("duration") duration: String,
            @Field("guests_count") guestsCount: String,
            @Field("date_reservation") dateReservation: String,
            @Field("type") type: Int = 2,
            @Field("first_name") firstName: String? = null,
            @Field("last_name") lastName: String? = null,
            @Field("email") email: String? = null,
            @Field("sex") sex: String? = null,
            @Field("birthday") birthday: String? = null,
            @Field("address") address: String? = null,
            @Field("comment") comment: String? = null
    ): Single<ResponcePosterOrder>

    /**
     * Duration, guest count and date travel as strings, so the caller formats them. For spot 1,
     * the final URL has the form
     * api/incomingOrders.getTablesForReservation?format=json&spot_id=1&duration=…&guests_count=…&date_reservation=…&token=…,
     * because the createApi interceptor adds the token last.
     */
    @GET("api/incomingOrders.getTablesForReservation?format=json")
    fun getTablesForReservation(@Query("spot_id") spotId: String,
                                @Query("duration") duration: String,
                                @Query("guests_count") guestsCount: String,
                                @Query("date_reservation") dateReservation: String): Single<TablesReservationResponse>

    /**
     * Post order to Telegram
     */
    @POST("sendMessage?&parse_mode=html")
    fun sendOrderTelegram(
            @Query("text") text: String,
            @Query("chat_id") chatId : String
    ): Single<Result>

    /**
     * Posts to the same createClient endpoint as createClient below, but sends no card_number and
     * requires an explicit sex value.
     */
    @FormUrlEncoded
    @POST("api/clients.createClient?format=json")
    fun addClient(@Field("client_name") client_name: String,
                  @Field("phone") phone: String,
                  @Field("client_sex") client_sex: Int,
                  @Field("client_groups_id_client") client_groups_id_client: String,
                  @Field("email") email: String,
                  @Field("birthday") dbo: String,
                  @Field("city") cityName: String): Single<CreateNewUsers>

    /**
     * Create client
     */
    @FormUrlEncoded
    @POST("api/clients.createClient?format=json")
    fun createClient(@Field("client_name") name: String,
                     @Field("phone") phone: String,
                     @Field("client_sex") sex: Int = 0,
                     @Field("client_groups_id_client") groupsId: String,
                     @Field("email") email: String,
                     @Field("birthday") dbo: String,
                     @Field("city") cityName: String,
                     @Field("card_number") cardNumber: String): Single<CreateNewUsers>

    /**
     * Post order to Poster
     */
    @POST("api/incomingOrders.createIncomingOrder?format=json")
    fun postOrder(@Body rp: ResponsePostOrder): Single<ResponcePosterOrder>

    /**
     * status=0 is fixed in the path, so every call carries it. A null timezone, which is the
     * default, is dropped from the query.
     */
    @GET("api/incomingOrders.getIncomingOrders?format=json&status=0")
    fun getIncomingOrders(@Query("date_from") dateFrom: String,
                          @Query("date_to") dateTo: String,
                          @Query("timezone") timezone: String? = null): Single<IncomingOrdersResponse>

    /**
     * Sends exactly these five fields to clients.updateClient. updateClient below adds the
     * optional card number and bonus.
     */
    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun postEditProfile(@Field("client_name") name: String,
                        @Field("client_id") id: Int,
                        @Field("email") email: String,
                        @Field("birthday") dbo: String,
                        @Field("city") cityName: String): Single<EditProfile>

    /**
     * card_number and bonus are form fields that are omitted while null. With the defaults, this
     * call sends the same fields as postEditProfile.
     */
    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun updateClient(@Field("client_name") name: String,
                     @Field("client_id") id: Int,
                     @Field("email") email: String,
                     @Field("birthday") dbo: String,
                     @Field("city") cityName: String,
                     @Field("card_number") cardNumber: String? = null,
                     @Field("bonus") bonuses: String? = null
    ): Single<EditProfile>

    @FormUrlEncoded
    @POST("api/clients.changeClientBonus?format=json")
    fun changeUserBonuses(@Query(QUERY_PARAMETER_TOKEN) token: String,
                          @Field("client_id") id: String,
                          @Field("count") bonuses: String) : Single<Result>

/**
     * Update Profile
     * @param id userId
     */
    @FormUrlEncoded
    @POST("api/clients.updateClient?format=json")
    fun postEditProfileGroup(@Field("client_id") id: Int, @Field("country") country: String): Single<EditProfile>

    /**
     * Looks a client up by phone through a query parameter. The result is typed as User.
     */
    @GET("api/clients.getClients?format=json")
    fun getContactList(@Query("phone") phone : String ): Single<User>

    @GET("api/clients.getClientInfo?format=json")
    fun getUserInfoObservable(@Query("client_id") client_id: Int): Observable<UserInfo>

    @GET("api/clients.getLoyaltyRules?format=json")
    fun getLoyaltyRules(): Single<LoyaltyRules>

    fun getUser(@Query("phone") phone : String) : Flowable<Response>

    fun getUserInfoSingle(@Query("client_id") client_id: Int): Observable<ResponseUserInfo>

    /**
     * Get all category
     */
    @GET("api/menu.getCategories?format=json")
    fun getCategories(): Single<ResponseCategories>

    /**
     * Get all client groups
     */
    @GET("api/clients.getGroups?format=json")
    fun getGroups(): Single<GroupPosterResponse>

    /**
     * Get all product
     */
    @GET("api/menu.getProducts?format=json")
    fun getProductList(): Observable<ResponseProducts>

    /**
     * Get all product by synchronize call
     */
    @GET("api/menu.getProducts?format=json")
    fun getProductListCall(): Call<ResponseProducts>

    fun getProduct(): Observable<Response_>

    fun getPromotions(): Flowable<PromotionProduct>

    /**
     * Get all promotion
     */
    @GET("api/clients.getPromotions?format=json")
    fun getPromotionsObservable(): Flowable<Responce>

    /**
     * When a Kotlin call omits timezone, it resolves to this overload, because Kotlin prefers the
     * candidate that needs no default values. Both overloads produce the same request when
     * timezone is null, since Retrofit leaves a null query parameter out.
     */
    @GET("api/dash.getTransactions?status=0&type=clients")
    fun getMyOrders(@Query("id") id: Int,
                    @Query("date_from") date_from: String,
                    @Query("date_to") date_to: String,
    ): Observable<ResponseMyOrders>

    /**
     * Differs only in the optional timezone query parameter, placed between id and the dates.
     * Positional callers must therefore supply it, or name the date arguments.
     */
    @GET("api/dash.getTransactions?status=0&type=clients")
    fun getMyOrders(@Query("id") id: Int,
                    @Query("timezone") timezone: String? = null,
                    @Query("date_from") date_from: String,
                    @Query("date_to") date_to: String,
    ): Observable<ResponseMyOrders>


    /**
     * Unlike most paths here, this one carries no format parameter. Only transaction_id and the
     * interceptor's token are appended after the "?".
     */
    @GET("api/dash.getTransactionProducts?")
    fun getTransactionProducts(@Query("transaction_id") transaction_id: Int): Observable<TransactionProducts>

    /**
     * Sends no storage_id, while the overload below adds one. Both emit through a Flowable.
     */
    @GET("api/storage.getStorageLeftovers")
    fun getStorageLeftovers(): Flowable<ResponseStorageLeftovers>

    @GET("api/storage.getStorageLeftovers")
    fun getStorageLeftovers(@Query("storage_id") id : String ): Flowable<ResponseStorageLeftovers>

    fun sendOrderTelegram(
            text: String,
            chatId: String,
            token: String
    ): Single<Result>

    companion object {
        // Shared by the changeUserBonuses annotation and the interceptor in createApi, so both use
        // the same parameter name.
        private const val QUERY_PARAMETER_TOKEN = "token"


        // Resolves Constants from the global Kodein container on each call. Domain and token are
        // read once here and captured, so a changed token requires building a new instance.
        fun createApi(): APIInterfacePoster {
            val mConstants: Constants = KodeinX.kodein.instance()
            return APIInterfacePoster.createApi(mConstants.domain, mConstants.token)
        }

        fun createTelegramApi(token: String): APIInterfacePoster {
            // Unlike createApi, the bot token is part of the base URL path, so relative paths such
            // as "sendMessage" resolve under that bot. No token interceptor is attached here, and
            // the client logs nothing, as the URL carries the token.
            return RetrofitUtil.getBaseJsonRetrofit("https://api.telegram.org/bot$token/",
                    RetrofitUtil.getBaseClientBuilder(interceptor = HttpLoggingInterceptor()).build())
                    .create(APIInterfacePoster::class.java)
        }

        // Layers two interceptors on RetrofitUtil's base client builder: the token appender first,
        // then the interceptor exposed by TelegramLogger.
        fun createApi(domain: String, token: String): APIInterfacePoster {
            // Appends the API token to every request
            val interceptor = Interceptor { chain ->
                val request = chain.request()
                // addQueryParameter appends rather than replaces, so the token follows the path's
                // own query and the annotated parameters. For example, ?format=json becomes
                // ?format=json&token=… on a parameterless GET.
                val url = request.url.newBuilder()
                        .addQueryParameter(QUERY_PARAMETER_TOKEN, token)
                        .build()
                // OkHttp requests are immutable, so a copy carrying the new URL is built. proceed
                // passes that copy, not the original, to the next interceptor.
                val newRequest = request.newBuilder().url(url).build()
                chain.proceed(newRequest)
            }

            // Application interceptors run in the order they are added, so the TelegramLogger
            // interceptor already sees the URL with the token appended.
            val client = RetrofitUtil.getBaseClientBuilder()
                    .addInterceptor(interceptor)
                    .addInterceptor(KodeinX.kodein.instance<TelegramLogger>().loggingInterceptor)
                    .build()


            // domain serves as the base URL, and the relative api/... paths resolve against it.
            return RetrofitUtil.getBaseJsonRetrofit(domain, client)
                    .create(APIInterfacePoster::class.java)
        }
    }
}
