/*
 * Declares the gateway's two Retrofit GET calls, each returning an RxJava Single decoded from XML,
 * plus the companion helpers they rely on. A caller creates the client with createApi and signs
 * the registration fields with createSignature. It then sends that signature with the same fields
 * to registerTransaction, while checkStatus needs only the merchant id and a reference.
 */
package com.galmevio.shifu.epayments.millikart.api

import com.galmevio.shifu.data.utils.Md5Util
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.millikart.exceptions.UnavailableCurrencyException
import com.galmevio.shifu.epayments.millikart.pojo.RegisterTransactionResponse
import com.galmevio.shifu.epayments.millikart.pojo.StatusResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import java.util.Locale

interface IMilliKartApi {

    @GET("gateway/payment/status")
    fun checkStatus(@Query("mid") merchantId: String,
                    @Query("reference") reference: String
    ): Single<StatusResponse>

    /**
     * Every query value except signature also goes into createSignature, in the same order, so a
     * value changed here but not there no longer matches the signature.
     */
    @GET("gateway/payment/register")
    fun registerTransaction(@Query("mid") merchantId: String,
                            @Query("amount") amount: Int,
                            @Query("currency") currency: String,
                            @Query("description") description: String,
                            @Query("reference") reference: String,
                            @Query("language") language: String,
                            @Query("signature") signature: String
    ): Single<RegisterTransactionResponse>

    companion object {
        private const val URL = "https://pay.millikart.az/"

        // One success code and three decline codes; a status outside these four matches none of
        // them.
        const val STATUS_SUCCESS = "000"
        const val STATUS_DECLINE1 = "101"
        const val STATUS_DECLINE2 = "119"
        const val STATUS_DECLINE3 = "100"

        val AVAILABLE_LANGUAGES = listOf("az", "en", "ru")
        val AVAILABLE_CURRENCIES = listOf("AZN")

        const val DEFAULT_LANGUAGE = "en"

        const val START_URL = "https://pay.millikart.az/epayment/ClientHandler?trans_id"
        const val CLIENT_HANDLER_URL = "https://pay.millikart.az/epayment/ClientHandler"
        const val ITHINKERS_REDIRECT_URL = "https://merchant-backend.example/pay_api/millikart.php"

        // Base URL and XML conversion come from RetrofitUtil, matching the Simple XML annotations
        // on the response classes.
        fun createApi(): IMilliKartApi {
            return RetrofitUtil
                    .getBaseXmlRetrofit(URL)
                    .create(IMilliKartApi::class.java)
        }

        // Example: merchantId M1, amount 500, currency AZN, description Tea, reference R7,
        // language en and key k give 2M135003AZN3Tea2R72enk before hashing; the string is built by
        // plain concatenation.
        fun createSignature(merchantId: String,
                            amount: Int,
                            currency: String,
                            description: String,
                            reference: String,
                            language: String,
                            secretKey: String
        ): String {
            // each field is prefixed by its length, the secret key goes last
            val stringToEncode = merchantId.length.toString() + merchantId +
                    amount.toString().length + amount + currency.length +
                    currency + description.length + description + reference.length +
                    reference + language.length + language + secretKey

            // Locale.ROOT keeps the uppercased signature the same whatever the device locale is.
            return Md5Util.md5(stringToEncode).toUpperCase(Locale.ROOT)
        }

        // The match is exact and case-sensitive: lowercase azn or any other code throws
        // UnavailableCurrencyException.
        fun convertCurrency(currency: String): String {
            return when (currency) {
                "AZN" -> "944"
                else -> throw UnavailableCurrencyException()
            }
        }
    }
}
