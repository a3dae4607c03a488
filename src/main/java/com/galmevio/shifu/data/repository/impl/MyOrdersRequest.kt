/*
 * Given a token, requests a user's order history and the organization's product list on the IO
 * scheduler, so both run at once. It pairs the results and has the repository convert them into
 * parent models for the order list. The login picks whose history is fetched.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class MyOrdersRequest(private val repository: IikoDataRepository,
                               private val login: String)
    : Function<String, Observable<List<MyOrdersParentModel>>> {

    /**
     * The incoming string is passed as the access token to both requests.
     */
    override fun apply(it: String): Observable<List<MyOrdersParentModel>>
            = repository.iikoApi
            .getIikoHistoryOrdersUserObservable(it, repository.organizationId, login)
            .subscribeOn(Schedulers.io())
            .zipWith(repository.iikoApi
                    .getProductListIikoObservable(repository.organizationId, it)
                    .subscribeOn(Schedulers.io()),
                    BiFunction<IikoHistoryOrdersUser, ProductsIiko, List<MyOrdersParentModel>>
                    {
                        h, p -> repository.convertIikoHistory(h, p)
                    })
}
