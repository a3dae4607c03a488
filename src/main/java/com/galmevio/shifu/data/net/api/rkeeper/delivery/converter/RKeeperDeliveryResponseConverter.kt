/*
 * Turns a raw delivery service response into the type a Retrofit method declares. The whole body
 * is parsed into a Gson tree and its status field is checked. On success the data field is written
 * back to JSON and passed to the standard Gson converter for the target type. Any other status
 * becomes an exception built from the first entry in the errors array.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.converter

import com.google.gson.Gson
import com.google.gson.JsonElement
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.lang.reflect.Type

class RKeeperDeliveryResponseConverter<T>(private val gson: Gson,
                                          private val type: Type,
                                          private val annotations: Array<Annotation>,
                                          private val retrofit: Retrofit) : Converter<ResponseBody, T> {

    // Unwraps "data" of a successful response; otherwise throws with the first error's code and details.
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {

        // string() reads the body to the end, so it cannot be read again and everything after this
        // works on the parsed tree.
        val rootJson = gson.fromJson(value.string(), JsonElement::class.java)

        // The root must be a JSON object; asJsonObject throws IllegalStateException for an array
        // or a primitive.
        val status = rootJson.asJsonObject.get(ARG_STATUS)

        // The comparison is case-sensitive, so a status of "ok" is treated as a failure.
        val isSuccess = status.asString == STATUS_SUCCESS

        if (isSuccess) {

            // If data is missing, toJson produces the text null and the delegate yields null.
            val dataJson = gson.toJson(rootJson.asJsonObject.get(ARG_DATA))

            // Reusing the original content type keeps the same charset for the delegate's read.
            val responseBody = dataJson.toResponseBody(value.contentType())

            val delegate = GsonConverterFactory.create(gson).responseBodyConverter(type, annotations, retrofit)!!

            @Suppress("UNCHECKED_CAST")
            return delegate.convert(responseBody) as T
        }

        // For errors [{"code":"E1","details":"bad id"}] the message becomes "E1 bad id"; an empty
        // array makes first() throw NoSuchElementException.
        val code = rootJson.asJsonObject.getAsJsonArray(ARG_ERRORS).first().asJsonObject.get(ARG_CODE).asString
        val details = rootJson.asJsonObject.getAsJsonArray(ARG_ERRORS).first().asJsonObject.get(ARG_DETAILS).asString

        throw RuntimeException("$code $details")
    }

    companion object {
        private val STATUS_SUCCESS = "Ok"

        private val ARG_STATUS = "status"

        private val ARG_DATA = "data"

        private val ARG_ERRORS = "errors"

        private val ARG_CODE = "code"

        private val ARG_DETAILS = "details"
    }

}
