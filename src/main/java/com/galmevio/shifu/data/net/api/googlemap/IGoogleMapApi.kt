/*
 * Declares a Retrofit interface for geocoding and distance-matrix calls to the Maps web service,
 * plus a Places SDK autocomplete helper that returns street names. createApi builds an OkHttp
 * client whose first interceptor appends the key from the Kodein-supplied provider to every
 * request, then adds a logging interceptor, and passes the client to a JSON Retrofit instance.
 * getStreets is an extension on the interface but calls none of its methods. Instead, it
 * initializes Places if needed and wraps the SDK's callback-based prediction query in an RxJava
 * Single.
 */
package com.galmevio.shifu.data.net.api.googlemap

import com.github.salomonbrys.kodein.instance
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.galmevio.shifu.data.net.api.googlemap.entities.DistanceMatrixResponse
import com.galmevio.shifu.data.net.api.googlemap.entities.GeoCodingResponse
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.data.utils.TelegramLogger
import com.galmevio.shifu.di.KodeinX
import io.reactivex.Single
import okhttp3.Interceptor
import retrofit2.http.GET
import retrofit2.http.Query

interface IGoogleMapApi {

    /**
     * The key serves both as the web-call query parameter and for Places initialization. It is
     * resolved through Kodein, so a binding must exist before createApi or getStreets runs.
     */
    interface IGoogleMapApiKeysProvider {
        val placeAutocompleteKey: String
    }

    class GoogleMapApiKeysProvider : IGoogleMapApiKeysProvider {
        override val placeAutocompleteKey: String get() = "YOUR_GOOGLE_MAPS_API_KEY"
    }

    /**
     * LANGUAGE is interpolated into the path as a compile-time constant, so every request carries
     * the same language. The key is added by the interceptor, not here.
     */
    @GET("geocode/json?language=$LANGUAGE")
    fun getCoordinates(@Query("address") address: String): Single<GeoCodingResponse>

    @GET("distancematrix/json?language=$LANGUAGE")
    fun getDistanceMatrix(@Query("origins") origins: String?, @Query("destinations") destinations: String?): Single<DistanceMatrixResponse>

    companion object {
        private const val MAPS_API_URL = "https://maps.googleapis.com/maps/api/"
        const val ADDRESS_COMPONENT_TYPE_ROUTE = "route"
        const val ADDRESS_COMPONENT_TYPE_STREET_NUMBER = "street_number"
        const val LANGUAGE = "uk"
        private const val QUERY_PARAMETER_KEY = "key"

        fun createApi(): IGoogleMapApi {
            val provider: IGoogleMapApiKeysProvider = KodeinX.kodein.instance()
            val httpClient = RetrofitUtil.getBaseClientBuilder()
                    // Appends the API key to every request
                    .addInterceptor(Interceptor.invoke { chain ->
                        val original = chain.request()
                        val originalHttpUrl = original.url
                        // Building from the existing URL keeps the path and the queries Retrofit
                        // already set, so key is added alongside address, origins or destinations.
                        val url = originalHttpUrl.newBuilder()
                                .addQueryParameter(QUERY_PARAMETER_KEY, provider.placeAutocompleteKey)
                                .build()
                        val request = original.newBuilder()
                                .url(url)
                                .build()
                        // Interceptors run in the order they are added, so the logging interceptor
                        // below sees the URL with the key already on it.
                        chain.proceed(request)
                    })
                    .addInterceptor(KodeinX.kodein.instance<TelegramLogger>().loggingInterceptor)
                    .build()
            return RetrofitUtil.getBaseJsonRetrofit(MAPS_API_URL, httpClient).create(IGoogleMapApi::class.java)
        }

        fun IGoogleMapApi.getStreets(address: String): Single<List<String>> {
            // Initialization happens only once per process, so later calls keep the first key. The
            // untyped instance() must resolve to a Context.
            if (!Places.isInitialized()) {
                val provider: IGoogleMapApiKeysProvider = KodeinX.kodein.instance()
                Places.initialize(KodeinX.kodein.instance(), provider.placeAutocompleteKey)
            }
            return io.reactivex.Single.create(io.reactivex.SingleOnSubscribe { emitter ->
                val placesClient = Places.createClient(KodeinX.kodein.instance())
                val findAutocompletePredictionsRequest = FindAutocompletePredictionsRequest.builder()
                        .setCountry("ua")
                        .setTypeFilter(TypeFilter.ADDRESS)
                        .setSessionToken(AutocompleteSessionToken.newInstance())
                        .setQuery(address)
                        .build()
                placesClient.findAutocompletePredictions(findAutocompletePredictionsRequest)
                        .addOnSuccessListener { response ->
                            AppLogger.asJson(response)
                            // Only each prediction's primary text is kept, as a plain string
                            // without style spans. No predictions yields an empty list.
                            emitter.onSuccess(response.autocompletePredictions.map {
                                return@map it.getPrimaryText(null).toString()
                            })
                        }
                        .addOnFailureListener { exception ->
                            emitter.onError(exception)
                            AppLogger.e(exception)
                        }
            })
        }
    }
}
