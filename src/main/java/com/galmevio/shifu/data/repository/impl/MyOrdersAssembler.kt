/*
 * Builds the user's order list from closed transactions and incoming orders. Transactions whose
 * spot matches a given delivery terminal each trigger a product request and become parent models.
 * These are collected into a list, and MyOrdersIncomingMerger then appends the user's open
 * incoming orders. The result is a Single, which the caller must still subscribe to or flatten.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

internal class MyOrdersAssembler(
    private val repository: PosterDataRepository,
    private val points: List<DeliveryTerminal>,
    private val id: Int
) :
    Function3<ResponseMyOrders, IncomingOrdersResponse, List<Product>, Single<List<MyOrdersParentModel>>> {
    override fun apply(
        response: ResponseMyOrders,
        orders: IncomingOrdersResponse,
        products: List<Product>
    ): Single<List<MyOrdersParentModel>> {
        // A null transaction list becomes an empty stream, so the result still holds the incoming
        // orders. flatMap can emit in completion order, so transactions may not keep their
        // response order.
        return (if (response.response != null) Observable.fromIterable(response.response) else Observable.empty())
            .filter(SpotInPointsPredicate(points))
            .flatMap(TransactionOrderMapper(repository, products))
            .toList()
            .map(
                MyOrdersIncomingMerger(
                    repository,
                    id,
                    orders,
                    products
                )
            )
    }
}
