package unnamed;

import com.google.gson.JsonObject;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi {
    /**
     * Each method posts to the base URL; the Api.Method value selects the server operation.
     */
    @Api.Method("p51_4")
    @POST(".")
    Single<PaymentResponse> requestPayment(@Body JsonObject jsonB);

    @Api.Method("p180_1")
    @POST(".")
    Single<PaymentResponse> requestRefund(@Body JsonObject jsonB);

    @Api.Method("p50_3")
    @POST(".")
    Single<PaymentResponse> requestStatus(@Body JsonObject jsonB);

    @Api.Method("p51_2")
    @POST(".")
    Single<PaymentResponse> requestConfirmation(@Body JsonObject jsonB);
}
