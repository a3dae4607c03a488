/*
 * Produces a PromotionsPresenter wired with a preferences manager and a BasketUseCase that it
 * looks up in the container, and reports the presenter class as its binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeToken
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.PromotionsPresenter

internal object PromotionsPresenterFactory : Factory<PromotionsPresenter > {
    override fun invoke(p1: NoArgBindingKodein): PromotionsPresenter {
        // Preferences precede the basket use case to match the constructor's positional order, and
        // each invoke makes a new presenter.
        return PromotionsPresenter(
                p1.kodein.Instance<IPreferencesManager>(PromotionsPreferencesManagerRef()),
                p1.kodein.Instance<BasketUseCase>(PromotionsBasketUseCaseRef()))
    }

    override val type: TypeToken<out PromotionsPresenter> = bindingTypeOf(PromotionsPresenter::class.java)
}
