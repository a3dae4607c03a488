/*
 * Fetches a payment order's state from a merchant gateway and builds the addresses and requests
 * that go with it. createPaymentStartUrl and createGetStateRequest are pure string builders on the
 * companion, which also holds both base addresses. getState sends the envelope from
 * createGetStateRequest as an OkHttp POST and emits the raw reply through an RxJava Single. A
 * chain of maps then unescapes, cuts, Base64-decodes and cuts the reply again until only the state
 * text is left.
 */
package com.galmevio.shifu.epayments.clever.api

import android.util.Base64
import com.galmevio.shifu.data.utils.Md5Util
import com.galmevio.shifu.epayments.clever.pojo.CleverRequestBody
import com.squareup.okhttp.Callback
import com.squareup.okhttp.MediaType
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Request
import com.squareup.okhttp.RequestBody
import com.squareup.okhttp.Response
import io.reactivex.Single
import java.io.IOException

interface ICleverApi {
    companion object {

        private const val URL_CHECKOUT = "https://ws.agroprombank.com/merchant/"
        private const val URL = "https://www.agroprombank.com/payments/"

        fun createApi(): ICleverApi {
            return object : ICleverApi {

            }
        }

        /**
         * The result is the base payment address, then "PaymentStart?", then whatever the body's
         * createRequestParams returns, so that text must already be in query-string form.
         */
        fun createPaymentStartUrl(cleverRequestBody: CleverRequestBody): String {
            return "${URL}PaymentStart?${cleverRequestBody.createRequestParams()}"
        }

        /**
         * The signature is the MD5 of "login:orderId:pass" in that exact order, so the password
         * reaches the envelope only inside the hash.
         */
        fun createGetStateRequest(merchantLogin: String, merchantPass: String, orderId: String): String {
            return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n" +
                    "<soap12:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap12=\"http://www.w3.org/2003/05/soap-envelope\">\r\n" +
                    "  <soap12:Body>\r\n" +
                    "    <GetState xmlns=\"http://webpayment.services.agroprombank.com/\">\r\n" +
                    "      <merchantId>$merchantLogin</merchantId>\r\n" +
                    "      <invoiceId>$orderId</invoiceId>\r\n" +
                    "      <signature>${Md5Util.md5("$merchantLogin:$orderId:$merchantPass")}</signature>\r\n" +
                    "    </GetState>\r\n" +
                    "  </soap12:Body>\r\n" +
                    "</soap12:Envelope>"
        }

    }


    /**
     * Nothing is sent until the Single is subscribed, and each subscription builds its own client
     * and request.
     */
    fun getState(merchantLogin: String, merchantPass: String, orderId: String): Single<String> {

        return Single.create<String> { emmiter ->

            val body = createGetStateRequest(merchantLogin, merchantPass, orderId)
            val client =  OkHttpClient()

            // enqueue runs the call on OkHttp's threads, so success or error reaches the emitter
            // off the subscribing thread.
            client.newCall(Request.Builder()
                    .url("${URL_CHECKOUT}APB.SV.WebPayment.AgentService.asmx?op=GetState")
                    .method("POST", RequestBody.create(MediaType.parse("application/soap+xml; charset=utf-8"), body))
                    .addHeader("Content-Type", "application/soap+xml; charset=utf-8")
                    .build())
                    .enqueue(object : Callback {
                        override fun onFailure(request: Request?, e: IOException?) {
                                  emmiter.onError(e!!)
                        }
                        override fun onResponse(response: Response?) {
                                emmiter.onSuccess(response!!.body().string())
                        }
                    })
        // The SOAP reply carries an escaped, Base64-encoded payload holding the state
        }.map {
            // Turning &lt; and &gt; back into real angle brackets first lets the indexOf searches
            // below find the tags.
            it.replace("&lt;", "<")
        }.map {
            it.replace("&gt;", ">")
        }.map {
            // The cut keeps the opening tag, which the next map strips. If either tag is missing,
            // indexOf returns -1 and substring throws, which fails the Single. For example,
            // "x<response>QQ==</response>" becomes "<response>QQ==".
            it.substring(it.indexOf("<response>"), it.indexOf("</response>"))
        }.map {
            it.replace("<response>", "")
        }.map {
            // The decoded bytes are read with the platform default charset.
            String(Base64.decode(it,Base64.DEFAULT))
        }.map {
            // The same cut-and-strip steps on the decoded text leave only the value, so
            // "<state>2</state>" gives "2".
            it.substring(it.indexOf("<state>"), it.indexOf("</state>"))
        }.map {
            it.replace("<state>","")
        }
    }

}
