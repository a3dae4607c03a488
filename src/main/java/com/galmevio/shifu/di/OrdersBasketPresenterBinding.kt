/*
 * Kodein provider for OrdersBasketPresenter that returns a new instance, built with no arguments,
 * on each call to invoke.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter

object OrdersBasketPresenterBinding: (NoArgBindingKodein) -> OrdersBasketPresenter {
    override fun invoke(receiver: NoArgBindingKodein): OrdersBasketPresenter {
        return OrdersBasketPresenter()
    }
}
