/*
 * Returns a newly constructed DatabaseDelivery each time the container calls this binding, and
 * ignores the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.impl.DatabaseDelivery

internal object DatabaseDeliveryBinding: (NoArgBindingKodein) -> DatabaseDelivery {
    override fun invoke(receiver: NoArgBindingKodein): DatabaseDelivery =
        DatabaseDelivery()
}
