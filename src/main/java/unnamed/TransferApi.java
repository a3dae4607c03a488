package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit endpoint posting to the base URL; the Api.Method value selects the server method.
 */
public interface TransferApi {
    @Api.Method("p185")
    @POST(".")
    Completable submitTransfer(@Body JsonObject jsonB);
}
