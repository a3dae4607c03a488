/*
 * Declares the form-encoded HTTP endpoints of the payment gateway and the companion helpers that
 * build and sign their parameters. A caller builds a parameter map with createCheckoutParams or
 * createCheckStatusParams. It turns that map into the "data" field with createBase64Data and into
 * the "signature" field with createSignature and the private key. It then sends both through an
 * api instance from createApi. Both fields must come from the same map, because createSignature
 * recomputes the Base64 payload from the map it is given.
 */
package com.galmevio.shifu.epayments.liqpay.api

import android.util.Base64

import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.epayments.liqpay.pojo.StatusResponse

import io.reactivex.Single

import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.HashMap

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ILiqPayApi {

    /**
     * The response body is mapped to StatusResponse, so this is the call for structured replies
     * such as the status query.
     */
    @FormUrlEncoded
    @POST("request")
    fun request(
            @Field("data") data: String,
            @Field("signature") signature: String): Single<StatusResponse>

    /**
     * Returns the raw Response, so the caller gets the status code, headers and unparsed body and
     * must interpret them itself.
     */
    @FormUrlEncoded
    @POST("3/checkout")
    fun checkout(
            @Field("data") data: String,
            @Field("signature") signature: String): Single<Response<ResponseBody>>

    companion object {
        private const val URL = "https://www.liqpay.ua/api/"

        const val VERSION = "3"
        const val PAY_TYPE = "gpay"
        const val PAY_CARD = "card"
        const val GATEWAY = "liqpay"
        const val DEFAULT_CURRENCY = "UAH"
        const val ACTION_PAY = "pay"
        const val ACTION_HOLD = "hold"
        const val DEFAULT_LANGUAGE = "uk"
        const val STATUS_REVERSED = "reversed"
        const val STATUS_FAILURE = "failure"
        const val STATUS_ERROR = "error"
        const val STATUS_HOLD_WAIT = "hold_wait"
        const val STATUS_SUCCESS = "success"
        const val STATUS_SUBSCRIBED = "subscribed"
        const val STATUS_UNSUBSCRIBED = "unsubscribed"
        const val STATUS_WAIT_ACCEPT = "wait_accept"
        const val STATUS_3DS_VERIFY = "3ds_verify"
        const val START_3DS_URL = "https://3ds2-visasecure.acdcproc.com/"
        val ALLOWED_CARD_NETWORKS = listOf("MASTERCARD", "VISA")

        fun createApi(): ILiqPayApi = RetrofitUtil.getBaseJsonRetrofit(URL).create(ILiqPayApi::class.java)

        @Suppress("LongParameterList")
        fun createCheckoutParams(
                publicKey: String,
                orderId: String,
                amount: String,
                description: String,
                action: String = ACTION_PAY,
                version: String = VERSION,
                language: String = DEFAULT_LANGUAGE,
                currency: String = DEFAULT_CURRENCY,
                payType: String? = null,
                payTypes: String? = null,
                customer: String? = null,
                gPayToken: String? = null,
                serverUrl: String? = null): Map<String, String> {
            val params = HashMap<String, String>()
            params["version"] = version
            params["public_key"] = publicKey
            params["action"] = action
            params["amount"] = amount
            params["order_id"] = orderId
            params["currency"] = currency
            params["description"] = description
            params["language"] = language

            // Each optional field is added only when its argument is non-null, so a null leaves
            // the key out of the JSON rather than sending an empty value.
            serverUrl?.let {
                params["server_url"] = it
            }

            gPayToken?.let {
                params["gpay_token"] = it
            }

            payType?.let {
                params["paytype"] = it
            }

            customer?.let {
                params["customer"] = it
            }

            payTypes?.let {
                params["paytypes"] = it
            }

            return params
        }

        // The status query always uses VERSION and the fixed "status" action and has no overrides,
        // unlike createCheckoutParams.
        fun createCheckStatusParams(publicKey: String, id: String): Map<String, String> {
            val params = HashMap<String, String>()
            params["version"] = VERSION
            params["action"] = "status"
            params["order_id"] = id
            params["public_key"] = publicKey
            return params
        }

        fun createStartPayUrl(language: String = DEFAULT_LANGUAGE): String =
                "https://www.liqpay.ua/$language/checkout"

        // Serialises the map to a JSON object and Base64-encodes its UTF-8 bytes; the result is
        // the value sent as "data".
        fun createBase64Data(params: Map<String, String>): String =
                base64(JSONObject(params).toString())

        // NO_WRAP keeps the output on a single line, whereas Android's default flag inserts line
        // breaks into long output.
        fun base64(value: String): String = Base64.encodeToString(
                value.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP
        )

        // The signature is Base64(SHA-1(privateKey + data + privateKey)); for example, with key
        // "k" and data "ZA==" the hashed string is "kZA==k".
        fun createSignature(params: Map<String, String>, privateKey: String): String {
            val str = privateKey + createBase64Data(params) + privateKey
            return Base64.encodeToString(sha1(str), Base64.NO_WRAP)
        }

        // A fresh MessageDigest is created on every call, so no digest state is shared between
        // signatures; the input is encoded as UTF-8, like the payload.
        private fun sha1(s: String): ByteArray = MessageDigest.getInstance("SHA-1").apply {
            reset()
            update(s.toByteArray(Charset.forName("UTF-8")))
        }.digest()
    }
}
