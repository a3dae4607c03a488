/*
 * Creates a SousSalesPresenter with a BasketUseCase resolved from the invoking container through
 * SousSalesBasketUseCaseRef.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.KodeinAwareBase
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.SousSalesPresenter

object SousSalesPresenterBinding : (NoArgBindingKodein) -> SousSalesPresenter {
    override fun invoke(receiver: NoArgBindingKodein): SousSalesPresenter {
        // The cast throws ClassCastException if the receiver is not a KodeinAwareBase, and null
        // means no tag.
        val buc: BasketUseCase = (receiver as KodeinAwareBase).kodein.Instance(SousSalesBasketUseCaseRef(), null)
        return SousSalesPresenter(buc)
    }
}
