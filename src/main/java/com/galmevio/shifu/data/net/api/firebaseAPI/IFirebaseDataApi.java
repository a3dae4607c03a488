/*
 * Declares the Firebase data operations as RxJava Singles, each emitting one value or an error,
 * plus a static factory that builds a new FirebaseDataApi on every call.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.GroupedProducts;

import io.reactivex.Single;

import java.util.List;

public interface IFirebaseDataApi {

    static IFirebaseDataApi createApi(){
        return new FirebaseDataApi();
    }

    Single<List<GroupedProducts>> getGroupedProducts();

    Single<Boolean> setFirstOrderCreated(String userId, boolean flag);

    Single<Boolean> isFirstOrderCreated(String userId);

    Single<Boolean> disablePromoCodeForUser(String phone, String promoCode, String city);
}
