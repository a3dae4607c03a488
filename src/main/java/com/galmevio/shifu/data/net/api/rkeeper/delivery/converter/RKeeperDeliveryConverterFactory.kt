/*
 * Builds the Retrofit converter factory for the delivery service, with one Gson instance shared by
 * both directions. Request bodies are serialized by the standard Gson converter using that
 * instance. Every response body goes through RKeeperDeliveryResponseConverter, which unwraps the
 * service's envelope before Gson maps the inner data. create() is the only way to build the
 * factory, and it configures the date format and the enum adapters.
 */
package com.galmevio.shifu.data.net.api.rkeeper.delivery.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.client.ContactType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.OrderType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.PayType
import com.galmevio.shifu.data.net.api.rkeeper.delivery.entities.order.ProductType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

class RKeeperDeliveryConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // A converter is returned for every type and never null, so Retrofit will not consult any
        // later factory for response bodies.
        return RKeeperDeliveryResponseConverter<Any>(gson, type, annotations, retrofit)
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // A new GsonConverterFactory is built on each call, but it uses the configured Gson, so
        // the custom adapters still apply.
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)!!
    }

    companion object {

        @JvmStatic
        fun create(): RKeeperDeliveryConverterFactory {

            // Dates are written and read without a time zone offset or fractional seconds.
            val gson = GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .registerTypeAdapter(OrderType::class.java, OrderType.JSON_SERIALIZER)
                    .registerTypeAdapter(PayType::class.java, PayType.JSON_SERIALIZER)
                    .registerTypeAdapter(ProductType::class.java, ProductType.JSON_SERIALIZER)
                    .registerTypeAdapter(ContactType::class.java, ContactType.JSON_SERIALIZER)
                    .registerTypeAdapter(ContactType::class.java, ContactType.JSON_DESERIALIZER)
                    .create()

            return RKeeperDeliveryConverterFactory(gson)
        }

    }

}
