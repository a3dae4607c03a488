/*
 * Appends the user's open incoming orders to the transaction models already built.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.functions.Function

internal class MyOrdersIncomingMerger(
    private val repository: PosterDataRepository,
    private val id: Int,
    private val orders: IncomingOrdersResponse,
    private val products: List<Product>
) : Function<MutableList<MyOrdersParentModel>, List<MyOrdersParentModel>> {
    override fun apply(models: MutableList<MyOrdersParentModel>): List<MyOrdersParentModel> {
        // A null incoming-order response leaves the list unchanged.
        orders.response?.filter {
            // The client id is truncated through Double and compared as text, so 42.0 and 42 both
            // match id 42.
            it.clientId.toDouble().toInt().toString() == id.toString()
        }?.filter {
            it.status == 0.0
        }?.map {
            val model = MyOrdersParentModel()
            model.status =
                repository.convertStatus(it.status.toDouble().toInt().toString())
            // The date falls back to 0 when parsing returns null.
            model.date = repository.dateFormat.parse(it.createdAt)?.time
                ?: 0L

            // Incoming orders get a fixed price of -1.0 rather than one computed from a sum,
            // unlike transaction models.
            model.price = -1.0
            model.orderId = it.incomingOrderId
            model.productList =
                repository.convertIncomingOrderProducts(
                    it.products,
                    products
                )

            model
        }?.let {
            // The caller's list is changed in place and also returned, with incoming orders placed
            // after all transaction models.
            models.addAll(it)
        }
        return models
    }
}
