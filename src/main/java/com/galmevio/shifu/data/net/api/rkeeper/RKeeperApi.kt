/*
 * Builds the Retrofit client for one XML endpoint and declares the calls sent to it. createApi
 * starts from the shared base OkHttp builder, answers authentication challenges with Basic
 * credentials, and points Retrofit at the domain held in Constants. Every call posts to the same
 * path, and only the RkQuery body selects what the server does. Each call returns its parsed reply
 * as a Single.
 */
package com.galmevio.shifu.data.net.api.rkeeper

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.rkeeper.pojo.CreateOrderResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.MenuResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.ModifiersShamesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.PricesResponse
import com.galmevio.shifu.data.net.api.rkeeper.pojo.RkQuery
import com.galmevio.shifu.data.utils.CleanX509TrustManager
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Single
import java.io.IOException
import java.security.SecureRandom
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.http.Body
import retrofit2.http.POST

interface RKeeperApi {
    
    companion object {
        
        const val PHOTO_SERVER_URL = "http://photo.example/photo/rkeeper/"
        const val STATUS_ACTIVE = "rsActive"
        const val SPECIES_DISH = "psDish"
        
        /**
         * Each call builds a fresh client and reads Constants from Kodein, so Kodein must already
         * hold a Constants binding when this runs.
         */
        fun createApi(): RKeeperApi {
            val trustManager = CleanX509TrustManager()
            val sslContext = SSLContext.getInstance("SSL")
            val trustAllCerts: Array<TrustManager> = arrayOf(trustManager)
            sslContext.init(null, trustAllCerts, SecureRandom())
            
            val client = RetrofitUtil.getBaseClientBuilder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .hostnameVerifier(object : HostnameVerifier {
                    @SuppressLint("BadHostnameVerifier")
                    override fun verify(hostname: String?, session: SSLSession?): Boolean {
                        return true
                    }
                })
                .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS))
                .authenticator(object : Authenticator {
                    // OkHttp calls this after a challenge reply such as 401. It resends the failed
                    // request with an Authorization header built from the login and password read
                    // at that moment, so changed credentials apply without rebuilding the client.
                    @Throws(IOException::class)
                    override fun authenticate(route: Route?, response: Response): Request? {
                        val login = KodeinX.kodein.instance<Constants>().login
                        val password = KodeinX.kodein.instance<Constants>().password
                        return response.request.newBuilder()
                            .header("Authorization", Credentials.basic(login, password))
                            .build()
                    }
                })
                .build()
            
            // The base URL is read once here, so a later change to domainAPI only reaches an api
            // built by a new createApi call.
            val api = KodeinX.kodein.instance<Constants>().domainAPI
            return RetrofitUtil.getBaseXmlRetrofit(api, client).create(RKeeperApi::class.java)
        }
    }
    
    /**
     * Calls made without an argument send the matching predefined RkQuery constant, and a caller
     * can pass its own query instead.
     */
    @POST("xmlinterface.xml")
    fun getProducts(
        @Body query: RkQuery = RkQuery.PRODUCTS_QUERY
    ): Single<MenuResponse>
    
    @POST("xmlinterface.xml")
    fun getCategories(
        @Body query: RkQuery = RkQuery.GROUPS_QUERY
    ): Single<MenuResponse>
    @POST("xmlinterface.xml")
    fun getPrices(
        @Body query: RkQuery = RkQuery.PRICES_QUERY
    ): Single<PricesResponse>
    
    @POST("xmlinterface.xml")
    fun getModifiersShames(
        @Body query: RkQuery = RkQuery.MOD_SHAMES_QUERY
    ): Single<ModifiersShamesResponse>
    
    @POST("xmlinterface.xml")
    fun getModifiers(
        @Body query: RkQuery = RkQuery.MODIFIERS_QUERY
    ): Single<ModifiersResponse>
    /**
     * The order calls have no default body, so the caller must build the RkQuery. createOrder and
     * saveOrder both parse replies into CreateOrderResponse.
     */
    @POST("xmlinterface.xml")
    fun createOrder(
        @Body query: RkQuery
    ): Single<CreateOrderResponse>
    
    @POST("xmlinterface.xml")
    fun saveOrder(
        @Body query: RkQuery
    ): Single<CreateOrderResponse>
}
