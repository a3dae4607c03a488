/*
 * An identity function that returns the given Single of order models unchanged, for use where a
 * mapper producing the inner Single is required.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel

import io.reactivex.Single
import io.reactivex.functions.Function

internal object MyOrdersSingleIdentity :
    Function<Single<List<MyOrdersParentModel>>, Single<List<MyOrdersParentModel>>> {
    override fun apply(
        single: Single<List<MyOrdersParentModel>>
    ): Single<List<MyOrdersParentModel>> = single
}
