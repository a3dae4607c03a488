/*
 * Turns one closed transaction into an order model. It fetches the transaction's products from the
 * API and converts them against the known product list. It then fills the date, price, id and
 * status from the transaction itself.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.domain.model.poster.pojo.myOrders.Response
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class TransactionOrderMapper(
    private val repository: PosterDataRepository,
    private val products: List<Product>
) : Function<Response, Observable<MyOrdersParentModel>> {
    override fun apply(res: Response): Observable<MyOrdersParentModel> {
        // Each transaction makes its own network request; the id is truncated to Int for the call
        // but is stored unchanged as orderId.
        return repository.posterApi.getTransactionProducts(res.transactionId.toInt())
            .map {
                repository.convertMyOrderProducts(it, products)
            }.map { items ->
                val model = MyOrdersParentModel()
                // The date falls back to 0 when parsing returns null.
                model.date = repository.dateFormat.parse(res.dateCloseDate)?.time ?: 0L
                // The sum is divided by 100, so 12550 gives a price of 125.5.
                model.price = res.sum.toDouble() / 100
                model.orderId = res.transactionId

                model.status = repository.convertStatus(res.status)
                model.productList = items

                model
            }
    }
}
