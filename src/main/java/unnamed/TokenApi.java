/*
 * Retrofit POST to the base URL that sends a JSON body and returns a string as a Single.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TokenApi {

    @WrapRequestConverterFactory.JsonRpcMethod("p302")
    @POST(".")
    Single<String> requestToken(@Body JsonObject xml);

}
