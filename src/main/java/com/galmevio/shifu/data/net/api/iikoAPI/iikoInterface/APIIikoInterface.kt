/*
 * Declares the Retrofit client for the iiko REST API and builds it with a Gson instance that
 * decodes loyalty-program actions and conditions, whose settings arrive as JSON text inside a
 * string field. createApi reads the base URL from the Constants binding in Kodein and returns the
 * Retrofit proxy. Every call except the two auth/access_token ones takes an access token as a
 * query parameter, so a token from getToken or getIikoGetUserTokenObservable has to be fetched
 * first. Calls return RxJava Single or Observable streams, and nothing is sent until they are
 * subscribed.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface

import com.github.salomonbrys.kodein.instance
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.iikoAPI.entities.CalculateCheckInResponse
import com.galmevio.shifu.data.net.api.iikoAPI.entities.DeliveryRestriction
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.AddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type
import java.util.ArrayList

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIIikoInterface{

    companion object {
        /**
         * Both adapters are keyed to the exact TypeToken types below, so only Program.Action and
         * Program.Condition values use them, for example inside the getPrograms response. All
         * other models are decoded by Gson's default reflection.
         */
        private val gson = GsonBuilder()
                .registerTypeAdapter(ActionTypeAdapter.TYPE, ActionTypeAdapter())
                .registerTypeAdapter(ConditionTypeAdapter.TYPE, ConditionTypeAdapter())
                .create()

        /**
         * This builds a new Retrofit proxy on every call. It needs KodeinX.kodein to already hold
         * a Constants binding, because its domainAPI value becomes the base URL for every relative
         * path below.
         */
        fun createApi(): APIIikoInterface {
            val domainAPI: Constants = KodeinX.kodein.instance()
            val converterFactory = GsonConverterFactory.create(gson)
            val retrofit = RetrofitUtil.getBaseJsonRetrofit(domainAPI.domainAPI, converterFactory = converterFactory)
            return retrofit.create(APIIikoInterface::class.java)
        }

        /**
         * Copies the six fields named here one by one, so an address from the older
         * PostOrderToIiko model can be put into the IikoOrder bodies sent by checkOrder,
         * calculateCheckIn and postOrder.
         */
        fun convertOldAddressToNewAddress(address: Address): IikoOrder.Address {
            return IikoOrder.Address(
                apartment = address.apartment,
                city = address.city,
                entrance = address.entrance,
                floor = address.floor,
                home = address.home,
                street = address.street
            )
        }
    }

    /**
     * Hits the same endpoint as getIikoGetUserTokenObservable, but returns a Single that emits the
     * token string once.
     */
    @GET("auth/access_token")
    fun getToken(
        @Query("user_id") userId: String,
        @Query("user_secret") userSecret: String
    ): Single<String>

    @GET("organization/programs")
    fun getPrograms(@Query("access_token") token:String,
                    @Query("organization") organization: String): Single<List<Program>>



    @GET("deliverySettings/getDeliveryRestrictions")
    fun getDeliveryRestriction(@Query("access_token") token:String,
                               @Query("organization") organization: String): Single<DeliveryRestriction>

    @GET("stopLists/getDeliveryStopList")
    fun getDeliveryStopList(@Query("access_token") token:String,
                               @Query("organization") organization: String): Single<StopList.Response>

    @GET("streets/streets")
    fun getStreetsListIikoObservable(    @Query("access_token") access_token:String,
                                         @Query("organization") organization: String,
                                         @Query("city") city: String
    ): Single<List<StreetsIiko>>

    @POST("orders/checkCreate")
    fun checkOrder(@Query("access_token") token:String,
                   @Body order: IikoOrder): Single<ResponseCheckOrderToIiko>

    @POST("orders/calculate_checkin")
    fun calculateCheckIn(@Query("access_token") token:String,
                              @Body order: IikoOrder): Single<CalculateCheckInResponse>
    /**
     * Shares the orders/add path with postOrderToIikoObservable, but sends the newer IikoOrder
     * body and no request_timeout.
     */
    @POST("orders/add")
    fun postOrder(@Query("access_token")token: String,
                                           @Body order: IikoOrder): Observable<ResponceAddOrderToIiko>


    /**
     * The response is not mapped to a model. Because the declared type is Any, Gson decodes the
     * body into its generic maps, lists or primitives.
     */
    @POST("customers/refill_balance")
    fun refillBalance(@Query("access_token") token: String,
                      @Body request: RefillBalanceRequest): Single<Any>



    /**
     * Posts the older AddOrderToIiko model to the same orders/add endpoint as postOrder.
     * request_timeout is passed through as a plain query string.
     */
    @POST("orders/add")
    fun postOrderToIikoObservable(
        @Body addOrderToIiko: AddOrderToIiko,
        @Query("access_token") access_token: String,
        @Query("request_timeout") request_timeout: String
    )
            : Observable<ResponceAddOrderToIiko>



    @GET("auth/access_token")
    fun getIikoGetUserTokenObservable(
        @Query("user_id") user_id: String,
        @Query("user_secret") user_secret: String
    )
            : Observable<String>

    /**
     * Retrofit places org_id into the {orgid} path segment and URL-encodes it there, while the
     * token goes in the query.
     */
    @GET("nomenclature/{orgid}")
    fun getProductListIikoObservable(
        @Path("orgid") org_id: String,
        @Query("access_token") access_token: String
    )
            : Observable<ProductsIiko>

    @GET("customers/get_customer_by_phone")
    fun getUserIikoObservable(
        @Query("access_token") access_token: String,
        @Query("organization") organization: String,
        @Query("phone") phone: String
    )
            : Observable<ResponseUserIiko>

    @POST("customers/create_or_update")
    fun createOrUpdateUserObservable(
        @Body rp: CreateOrUpdateUserIiko,
        @Query("access_token") access_token: String,
        @Query("organization") organization: String
    )
            : Single<String>

    @GET("orders/deliveryHistoryByPhone")
    fun getIikoHistoryOrdersUserObservable(
        @Query("access_token") access_token: String,
        @Query("organization") organization: String,
        @Query("phone") phone: String
    )
            : Observable<IikoHistoryOrdersUser>

    /**
     * Reads id, checkSum and typeName directly. It decodes settings only for the
     * order-percent-discount type name; every other action gets a null setting. It uses its own
     * plain Gson, so nested settings never pass through these adapters.
     */
    private class ActionTypeAdapter : JsonDeserializer<Program.Action> {

        private val gson = Gson()

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Program.Action {
            // If id, checkSum or typeName is missing, the lookup yields null and asString throws.
            // That exception fails the decoding of the whole response.
            val id = json!!.asJsonObject["id"].asString

            val checkSum = json.asJsonObject["checkSum"].asString

            val typeName = json.asJsonObject["typeName"].asString

            // "settings" holds the action settings as a JSON-encoded string
            val setting = if (typeName == "LoyaltyProgramEngine.Actions.OrderPercentDiscountAction") {
                // settings must be a JSON string whose text is itself JSON. If that text is not
                // valid JSON, the following fromJson throws.
                val setting = json.asJsonObject["settings"].asString

                gson.fromJson(
                    setting,
                    Program.OrderPercentDiscountAction::class.java
                )
            } else null

            // Arguments are positional in the order checkSum, id, setting, typeName, so swapping
            // the two string fields would go unnoticed by the compiler.
            return Program.Action(checkSum, id, setting, typeName)
        }

        companion object {
            /**
             * The anonymous TypeToken subclass captures the exact Program.Action type.
             * registerTypeAdapter therefore binds the adapter to that type only, not to its
             * subtypes.
             */
            val TYPE: Type = object : TypeToken<Program.Action>() {
            }.type
        }
    }

    /**
     * Mirrors ActionTypeAdapter for conditions. Only the guest-category type name gets its
     * settings decoded, and all other conditions keep a null setting.
     */
    private class ConditionTypeAdapter : JsonDeserializer<Program.Condition> {

        private val gson = Gson()

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): Program.Condition {
            val id = json!!.asJsonObject["id"].asString

            val checkSum = json.asJsonObject["checkSum"].asString

            val typeName = json.asJsonObject["typeName"].asString

            // "settings" holds the condition settings as a JSON-encoded string
            val setting = if (typeName == "LoyaltyProgramEngine.Conditions.GuestCategoryCondition") {
                // As with actions, the settings value is read as a string and then parsed a second
                // time as JSON.
                val setting = json.asJsonObject["settings"].asString

                gson.fromJson(
                    setting,
                    Program.GuestCategoryCondition::class.java
                )
            } else null

            // Uses the same positional order as Program.Action: checkSum, id, setting, typeName.
            return Program.Condition(checkSum, id, setting, typeName)
        }

        companion object {
            /**
             * Captures the exact Program.Condition type, so the adapter registered in the
             * companion applies only to that type.
             */
            val TYPE: Type = object : TypeToken<Program.Condition>() {
            }.type
        }
    }

    fun getProductListIiko(access_token: String, cityPoints: ArrayList<DeliveryId>, org_id: String) : Observable<Product>
}
