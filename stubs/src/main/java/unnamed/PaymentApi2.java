// Stand-in for the Velvetec eCom SDK interface PaymentApi2: the 3-D Secure and code confirmations. Their method ids are not
// in the first commit; these ids are the stand-in server's.
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi2 {
    @WrapRequestConverterFactory.JsonRpcMethod("p51_3")
    @POST(".")
    Single<ShopBill> sendPayRequest3(@Body JsonObject request);

    @WrapRequestConverterFactory.JsonRpcMethod("p51_5")
    @POST(".")
    Single<ShopBill> sendPayRequest4(@Body JsonObject request);
}
