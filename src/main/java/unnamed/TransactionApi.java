/*
 * Retrofit POST to the base URL that sends a JSON body and returns the parsed ShopBill as a
 * Single.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TransactionApi {

    @WrapRequestConverterFactory.JsonRpcMethod("p303")
    @POST(".")
    Single<ShopBill> submitTransaction(@Body JsonObject xml);

}
