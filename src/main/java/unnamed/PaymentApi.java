/*
 * A Retrofit interface with four POST calls to the base URL. Each sends a JSON body and returns an
 * RxJava Single of ShopBill, and each has its own Api.Method tag.
 */
package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi {
    @Api.Method("p51_4")
    @POST(".")
    Single<ShopBill> requestPayment(@Body JsonObject jsonB);

    @Api.Method("p180_1")
    @POST(".")
    Single<ShopBill> requestRefund(@Body JsonObject jsonB);

    @Api.Method("p50_3")
    @POST(".")
    Single<ShopBill> requestStatus(@Body JsonObject jsonB);

    @Api.Method("p51_2")
    @POST(".")
    Single<ShopBill> requestConfirmation(@Body JsonObject jsonB);
}
