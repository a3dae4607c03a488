/*
 * Retrofit call that POSTs a JSON request to the base URL and returns the JSON reply as a Single,
 * tagged with a JSON-RPC method name.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatusApi {

    @WrapRequestConverterFactory.JsonRpcMethod("p39_1")
    @POST(".")
    Single<JsonObject> checkStatus(@Body JsonObject request);
}
