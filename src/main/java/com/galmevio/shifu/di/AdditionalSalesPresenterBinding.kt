/*
 * Creates an AdditionalSalesPresenter after pulling its BasketUseCase from the same Kodein
 * container that invoked this binding.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.AdditionalSalesPresenter

object AdditionalSalesPresenterBinding : (NoArgBindingKodein) -> AdditionalSalesPresenter {
    override fun invoke(receiver: NoArgBindingKodein): AdditionalSalesPresenter {
        // The cast throws ClassCastException if the receiver is not a KodeinAwareBase, and the
        // null tag requests the untagged BasketUseCase binding.
        val buc: BasketUseCase = (receiver as KodeinAwareBase).kodein.Instance(AdditionalSalesBasketUseCaseRef(), null)
        return AdditionalSalesPresenter(buc)
    }
}
