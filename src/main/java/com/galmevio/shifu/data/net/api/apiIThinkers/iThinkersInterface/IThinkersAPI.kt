/*
 * Declares Retrofit endpoints that send order text or JSON order bodies, send emails and fetch
 * driver positions, all against one base URL. createApi returns a private implementation; each of
 * its methods asks RetrofitUtil for a Retrofit on every call, creates a proxy of this same
 * interface and delegates to it. The Telegram, driver-position and order calls use
 * getBaseJsonRetrofit, while both email calls use getBaseScalarRetrofit.
 */
package com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface

import com.galmevio.shifu.data.net.api.apiIThinkers.pojo.IThinkersOrder
import com.galmevio.shifu.data.net.api.apiIThinkers.responses.Location
import com.galmevio.shifu.data.utils.RetrofitUtil
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The implementation overrides and calls the deprecated sendOrderEmail, which would otherwise
 * raise deprecation warnings.
 */
@Suppress("DEPRECATION")
interface IThinkersAPI {

    companion object {
        private const val URL = "https://orders-service.example/"
        const val STATUS = "status"
        const val STATUS_URL = "https://orders-service.example/pay_api/send_order.php"

        /**
         * Returns the delegating class rather than a bare Retrofit proxy, so each endpoint can be
         * bound to its own Retrofit setup.
         */
        fun createApi(): IThinkersAPI = IThinkersApiImp()
    }

    /**
     * The path already carries fixed query parameters and ends in '&'. The order text is added as
     * the "order" query parameter, so it travels in the URL even though this is a POST.
     */
    @POST("api.php?id=com.galmevio.sushi_master&parse_mode=html&")
    fun sendOrderTelegram(@Query("order") text: String): Single<String>

    @GET("e-api/mailOrders.php?")
    @Deprecated("Use sendEmail", ReplaceWith("sendEmail(subject, text, mail)"))
    fun sendOrderEmail(@Query("order") text: String,
                       @Query("mail") mail: String): Single<String>

    @GET("e-api/email.php")
    fun sendEmail(@Query("subject") subject: String,
                  @Query("order") text: String,
                  @Query("mail") mail: String): Single<String>

    @GET("apiDrivers.php?")
    fun getDriversPosition(@Query("gps") text: String): Single<Location>

    /**
     * addOrder and newOrder both post the order as a JSON body and differ only in path. The reply
     * is read as a map from string keys to booleans.
     */
    @POST("pay_api/add_order.php")
    fun addOrder(@Body order: IThinkersOrder): Single<Map<String, Boolean>>

    @POST("pay_api/new_order.php")
    fun newOrder(@Body order: IThinkersOrder): Single<Map<String, Boolean>>

    /**
     * This class runs no HTTP itself. The proxy returned by create(IThinkersAPI::class.java)
     * handles the annotations above, so every override must keep the same name and arguments as
     * the call it forwards.
     */
    private class IThinkersApiImp : IThinkersAPI {

        override fun sendOrderTelegram(text: String): Single<String> {
            return RetrofitUtil
                    .getBaseJsonRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .sendOrderTelegram(text)
        }

        override fun sendOrderEmail(text: String, mail: String): Single<String> {
            return RetrofitUtil
                    .getBaseScalarRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .sendOrderEmail(text, mail)
        }

        override fun getDriversPosition(text: String): Single<Location> {
            return RetrofitUtil
                    .getBaseJsonRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .getDriversPosition(text)
        }

        override fun addOrder(order: IThinkersOrder): Single<Map<String, Boolean>> {
            return RetrofitUtil
                    .getBaseJsonRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .addOrder(order)
        }

        override fun newOrder(order: IThinkersOrder): Single<Map<String, Boolean>> {
            return RetrofitUtil
                    .getBaseJsonRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .newOrder(order)
        }

        override fun sendEmail(subject: String, text: String, mail: String): Single<String> {
            return RetrofitUtil
                    .getBaseScalarRetrofit(URL)
                    .create(IThinkersAPI::class.java)
                    .sendEmail(subject, text, mail)
        }

    }

}
