/*
 * Recovers from any error with an empty order list, so subscribers receive an empty list instead
 * of the error.
 */
package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.functions.Function

internal object EmptyOrdersOnError :
        Function<Throwable, List<MyOrdersParentModel>> {
    override fun apply(it: Throwable): List<MyOrdersParentModel> = listOf()
}
