/*
 * Builds a MapDeliveryPresenter by pulling a delivery database and an IThinkersAPI out of the
 * container through two TypeReference subclasses, and reports the presenter class as its binding
 * type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery
import com.galmevio.shifu.presenter.impl.MapDeliveryPresenter

internal object MapDeliveryPresenterFactory : Factory<MapDeliveryPresenter> {
    override fun invoke(p1: NoArgBindingKodein): MapDeliveryPresenter {
        // Arguments are positional, so they must keep the constructor's parameter order, and each
        // call makes a new presenter.
        return MapDeliveryPresenter(
                p1.kodein.Instance<IDatabaseDelivery>(MapDeliveryDatabaseRef()),
                p1.kodein.Instance<IThinkersAPI>(MapDeliveryThinkersApiRef())
        )
    }

    override val type = bindingTypeOf(MapDeliveryPresenter::class.java)
}
