/*
 * Collects one order's fields and renders them two ways: a semicolon-joined string by
 * toMerchantSignatureString, and a multipart form body by createRequestBody, which the two public
 * toRequestBody variants reach. merchantSignature is not derived here; it must be set before a
 * body is built, or the non-null assertion throws. The three product lists feed both outputs in
 * the same order, so their contents have to stay consistent with each other.
 */
package com.galmevio.shifu.epayments.wayforpay

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody

class WayForPayBody {
    @Expose
    @SerializedName("merchantAccount")
    var merchantAccount: String? = null
    @Expose
    @SerializedName("merchantDomainName")
    var merchantDomainName: String? = null
    @Expose
    @SerializedName("orderReference")
    var orderReference: String? = null
    @Expose
    @SerializedName("orderDate")
    var orderDate: Long? = null
    @Expose
    @SerializedName("amount")
    var amount: Double? = null
    @Expose
    @SerializedName("currency")
    var currency: String? = null
    @Expose
    @SerializedName("productName")
    var productName: String? = null
    @Expose
    @SerializedName("productCount")
    var productCount: Int? = null
    @Expose
    @SerializedName("productPrice")
    var productPrice: Double? = null
    @Expose
    @SerializedName("merchantSignature")
    var merchantSignature: String? = null
    /**
     * Parallel lists: index i of each describes one product, and they are kept apart from the
     * Gson-annotated scalar fields.
     */
    val productNames = ArrayList<String>()
    val productCounts = ArrayList<Int>()
    val productPrices = ArrayList<Double>()

    /**
     * Example: account "m", domain "d.com", order "o1", date 1000, amount 10.5, currency "UAH",
     * one product "A", count 2, price 5.25 gives "m;d.com;o1;1000;10.5;UAH;A;2;5.25". A null field
     * is written as the text "null".
     */
    fun toMerchantSignatureString(): String {
        var siganture = ""
        siganture += merchantAccount
        siganture += ";$merchantDomainName"
        siganture += ";$orderReference"
        siganture += ";$orderDate"
        siganture += ";$amount"
        siganture += ";$currency"
        // When productNames is empty, counts and prices are skipped even if they hold items.
        // Otherwise all names come first, then all counts, then all prices, rather than one group
        // per product.
        if (productNames.isNotEmpty()) {
            productNames.forEach { item: String ->
                siganture += ";$item"
            }
            productCounts.forEach { item: Int ->
                siganture += ";$item"
            }
            productPrices.forEach { item: Double ->
                siganture += ";$item"
            }
        }
        return siganture
    }

    fun toRequestBody(): RequestBody {
        return createRequestBody(false)
    }

    fun toRequestBodyWithGp(): RequestBody {
        return createRequestBody(true)
    }

    private fun createRequestBody(googlePay: Boolean): RequestBody {
        val locale = Locale.getDefault()
        // Device language picks the form's language: Ukrainian sends UA, Russian sends RU, and
        // anything else sends EN.
        val wfpLocale = when (locale.language) {
            "uk" -> "UA"
            "ru" -> "RU"
            else -> "EN"
        }
        // The !! fields throw NullPointerException when null, while a null orderDate or amount is
        // sent as the text "null"; amount uses the same toString as the signature, so both match.
        val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("merchantAccount", merchantAccount!!)
                .addFormDataPart("merchantDomainName", merchantDomainName!!)
                .addFormDataPart("orderReference", orderReference!!)
                .addFormDataPart("orderDate", orderDate.toString())
                .addFormDataPart("amount", amount.toString())
                .addFormDataPart("currency", currency!!)
                .addFormDataPart("merchantSignature", merchantSignature!!)
                .addFormDataPart("paymentSystems", "card" + (if (googlePay) ";googlePay" else ""))
                .addFormDataPart("language", wfpLocale)
                .addFormDataPart("serviceUrl", "https://payments.example/pay_api/wayforpay.php")
        // Repeated parts with [] names carry one value per list entry, in the same order as the
        // signature string.
        productNames.forEach { item -> builder.addFormDataPart("productName[]", item) }
        productCounts.forEach { item -> builder.addFormDataPart("productCount[]", "$item") }
        productPrices.forEach { item -> builder.addFormDataPart("productPrice[]", "$item") }

        return builder.build()
    }
}
