/*
 * Assembles an OrderAcceptedPresenter from a preferences manager and a BasketUseCase, each
 * resolved from the container through its own TypeReference subclass.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.OrderAcceptedPresenter

internal object OrderAcceptedPresenterFactory : Factory<OrderAcceptedPresenter> {
    override fun invoke(p1: NoArgBindingKodein): OrderAcceptedPresenter {
        // Preferences come first and the basket second because the constructor takes them by
        // position, and every call builds a new presenter.
        return OrderAcceptedPresenter(
                p1.kodein.Instance<IPreferencesManager>(OrderAcceptedPreferencesManagerRef()),
                p1.kodein.Instance<BasketUseCase>(OrderAcceptedBasketUseCaseRef())
        )
    }

    override val type = bindingTypeOf(OrderAcceptedPresenter::class.java)
}
