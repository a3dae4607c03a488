/*
 * Builds the JSON for Google Pay API card payments that are tokenized through a payment gateway,
 * creates the PaymentsClient, and reads the result back. getIsReadyToPayRequest and
 * getPaymentDataRequest share getBaseRequest and getBaseCardPaymentMethod; only the payment-data
 * request adds a tokenization spec, transaction info and merchant info. After the payment activity
 * returns, convertFromIntent turns the Intent into JSON, and getTokenFromJSON pulls the gateway
 * token from it. isAppInstalled separately reports, as an Rx Single, whether one package can
 * handle a VIEW intent.
 */
package com.galmevio.shifu.epayments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants

import io.reactivex.Single

import java.math.BigDecimal
import java.math.RoundingMode

import org.json.JSONArray
import org.json.JSONObject

object GooglePayUtil {

    /**
     * Every client made by createPaymentsClient uses this environment.
     */
    private const val PAYMENTS_ENVIRONMENT = WalletConstants.ENVIRONMENT_PRODUCTION
    /**
     * Default card networks for both requests, copied as-is into allowedCardNetworks.
     */
    private val SUPPORTED_NETWORKS = listOf(
        "AMEX",
        "DISCOVER",
        "JCB",
        "MASTERCARD",
        "VISA"
    )
    private val SUPPORTED_METHODS = listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    )

    /**
     * Defaults for the transaction country, the currency and the gateway name that goes into the
     * tokenization spec.
     */
    private const val COUNTRY_CODE = "UA"
    private const val CURRENCY_CODE = "UAH"
    private const val PAYMENT_GATEWAY_TOKENIZATION_NAME ="wayforpay"
    private const val API_VERSION = 2
    private const val API_VERSION_MINOR = 0
    /**
     * Divisor that converts micros, or millionths of a currency unit, back to whole units in
     * microsToString.
     */
    private val MICROS = BigDecimal("1000000")
    fun createPaymentsClient(activity: Activity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
                .setEnvironment(PAYMENTS_ENVIRONMENT)
                .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    /**
     * Every argument has a default, so a call with no arguments gives apiVersion 2, minor 0, and
     * the base card method with no tokenization spec.
     */
    fun getIsReadyToPayRequest(
        apiVersion: Int = API_VERSION,
        apiVersionMinor: Int = API_VERSION_MINOR,
        allowedAuthMethods: List<String> = SUPPORTED_METHODS,
        allowedCardNetworks: List<String> = SUPPORTED_NETWORKS
    ): JSONObject {

        val baseRequest = getBaseRequest(apiVersion, apiVersionMinor)
        val baseCardPaymentMethod = getBaseCardPaymentMethod(
            getAllowedCardAuthMethods(allowedAuthMethods),
            getAllowedCardNetworks(allowedCardNetworks)
        )
        // JSONObject.put returns the same object, so the base request itself comes back with
        // allowedPaymentMethods holding one card method.
        return baseRequest.put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod))
    }

    fun getPaymentDataRequest(
        sum: Double,
        countryCodes: List<String> = listOf(COUNTRY_CODE),
        merchantId: String,
        merchantName: String,
        allowedAuthMethods: List<String> = SUPPORTED_METHODS,
        allowedCardNetworks: List<String> = SUPPORTED_NETWORKS,
        gateway: String = PAYMENT_GATEWAY_TOKENIZATION_NAME,
        countryCode: String = COUNTRY_CODE,
        currencyCode: String = CURRENCY_CODE,
        apiVersion: Int = API_VERSION,
        apiVersionMinor: Int = API_VERSION_MINOR
    ): JSONObject {

        // Converts to micros by truncating toward zero; for example, a sum of 12.5 gives 12500000,
        // which microsToString turns into "12.50".
        val unitPrice = (sum * 1000000).toLong()
        return getBaseRequest(apiVersion, apiVersionMinor).put(
            "allowedPaymentMethods",
            JSONArray().put(
                getCardPaymentMethod(
                    merchantId,
                    gateway,
                    getAllowedCardAuthMethods(allowedAuthMethods),
                    getAllowedCardNetworks(allowedCardNetworks)
                )
            )
        )
            .put("transactionInfo", getTransactionInfo(microsToString(unitPrice), countryCode, currencyCode))
            .put("merchantInfo", getMerchantInfo(merchantName))
            .put("emailRequired", true)
            .put("shippingAddressRequired", true)
            .put("shippingAddressParameters", JSONObject()
                .put("phoneNumberRequired", true)
                .put("allowedCountryCodes", JSONArray(countryCodes))
            )

    }

    /**
     * Shared root of both requests; each call builds a new object, so requests never share JSON
     * state.
     */
    private fun getBaseRequest(apiVersion: Int, apiVersionMinor: Int): JSONObject {
        return JSONObject().put("apiVersion", apiVersion).put("apiVersionMinor", apiVersionMinor)
    }


    /**
     * The merchantId argument is sent as gatewayMerchantId beside the gateway name, under type
     * PAYMENT_GATEWAY.
     */
    private fun getTokenizationSpecification(merchantId: String, gateway:String): JSONObject {
        val parameters = JSONObject().put("gateway", gateway).put("gatewayMerchantId", merchantId)
        return JSONObject()
            .put("type", "PAYMENT_GATEWAY")
            .put("parameters", parameters)

    }

    private fun getAllowedCardNetworks(supportedNetworks: List<String>): JSONArray {
        return JSONArray(supportedNetworks)
    }

    private fun getAllowedCardAuthMethods(supportedMethods: List<String>): JSONArray {
        return JSONArray(supportedMethods)
    }


    /**
     * Both requests ask for a full billing address; getCardPaymentMethod adds its tokenization
     * spec to this same object.
     */
    private fun getBaseCardPaymentMethod(
        allowedAuthMethods: JSONArray,
        allowedCardNetworks: JSONArray
    ): JSONObject {
        return JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", allowedAuthMethods)
                .put("allowedCardNetworks", allowedCardNetworks)
                .put("billingAddressRequired", true)
                .put("billingAddressParameters", JSONObject()
                    .put("format", "FULL"))
            )
    }

    private fun getCardPaymentMethod(
        merchantId: String,
        gateway: String,
        allowedAuthMethods: JSONArray,
        allowedCardNetworks: JSONArray
    ): JSONObject {

        val tokenizationSpecification = getTokenizationSpecification(merchantId, gateway)

        // next, add the required tokenization specification
        // to the card payment method and return that entire
        // object
        return getBaseCardPaymentMethod(allowedAuthMethods, allowedCardNetworks).put(
            "tokenizationSpecification",
            tokenizationSpecification
        )
    }


    /**
     * totalPriceStatus FINAL marks the price as fixed; the price must already be a decimal string
     * such as "12.50".
     */
    private fun getTransactionInfo(
        price: String,
        countryCode: String,
        currencyCode: String
    ): JSONObject {
        return JSONObject()
            .put("totalPrice", price)
            .put("totalPriceStatus", "FINAL")
            .put("countryCode", countryCode)
            .put("currencyCode", currencyCode)
    }

    private fun getMerchantInfo(merchantName: String): JSONObject {
        return JSONObject().put("merchantName", merchantName)
    }


    /**
     * Divides exactly by one million, then sets scale 2 with HALF_EVEN; for example, 12345678
     * micros gives 12.345678, which rounds to "12.35".
     */
    private fun microsToString(micros: Long): String {
        return BigDecimal(micros).divide(MICROS).setScale(2, RoundingMode.HALF_EVEN).toString()
    }

    /**
     * PaymentData.getFromIntent yields null when the Intent carries no payment data, and this
     * method then returns null.
     */
    fun convertFromIntent(intent: Intent): JSONObject? {
        val paymentData: PaymentData? = PaymentData.getFromIntent(intent)
        return paymentData?.let { JSONObject(it.toJson()) }
    }

    /**
     * Follows paymentMethodData, then tokenizationData, then token; a JSONException is thrown if
     * any level is missing.
     */
    fun getTokenFromJSON(json: JSONObject): String {
        return json
            .getJSONObject("paymentMethodData")
            .getJSONObject("tokenizationData")
            .getString("token")
    }

    /**
     * The check runs on whichever thread subscribes, and it runs again on each subscription. It
     * emits true when at least one activity in the named package resolves a VIEW intent, and it
     * never signals an error itself.
     */
    fun isAppInstalled(context: Context): Single<Boolean> {
        return Single.create{
            val packageManager = context.packageManager
            val tez = Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.walletnfcrel")
            val activities: List<ResolveInfo> = packageManager.queryIntentActivities(tez, 0)
            it.onSuccess(activities.isNotEmpty())
        }
    }

}
