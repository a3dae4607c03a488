// Stand-in for the Velvetec eCom SDK interface PreauthApi: the card-saving call. Its method id is not in the first commit.
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PreauthApi {
    @WrapRequestConverterFactory.JsonRpcMethod("p51_6")
    @POST(".")
    Single<ShopBill> preauth(@Body JsonObject request);
}
