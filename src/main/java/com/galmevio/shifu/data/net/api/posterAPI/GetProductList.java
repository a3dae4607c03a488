/*
 * Fetches the product list asynchronously through the shared Poster client and reports to one
 * callback: a body yields onSuccess with its inner list, no body yields onError with an
 * HttpException, and a transport failure yields onError with its cause after logging.
 */
package com.galmevio.shifu.data.net.api.posterAPI;

import android.util.Log;

import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts;
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GetProductList {

    private ApiCallbackProductList apiCallbackProductList;

    /**
     * The callback may be null; every use checks it, so a null callback just drops the result.
     */
    GetProductList(ApiCallbackProductList apiCallbackProductList) {
        this.apiCallbackProductList = apiCallbackProductList;
    }

    public void getProductList() {
        ClientPoster.getInstance().getApiPoster().getProductListCall().enqueue(new Callback<ResponseProducts>() {
            @Override
            public void onResponse(Call<ResponseProducts> call, Response<ResponseProducts>
                    response) {
                // A response with no body, such as an HTTP error, is handed on as an error.
                if (response.body() == null) {
                    if (apiCallbackProductList != null) apiCallbackProductList.onError(new HttpException(response));
                } else {

                    Objects.requireNonNull(response.body());

                    if (apiCallbackProductList != null) {
                        // Only the inner response list is passed on, not the wrapping body.
                        apiCallbackProductList.onSuccess(response.body().getResponse());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseProducts> call, Throwable t) {
                Log.d("TAG", "onFailure: " + t.getMessage());
                // Failures such as no network or an unparseable body arrive here rather than in
                // onResponse.
                if (apiCallbackProductList != null) apiCallbackProductList.onError(t);
            }
        });
    }


    public interface ApiCallbackProductList {
        void onSuccess(List<Response_> response);

        void onError(Throwable t);
    }

}
