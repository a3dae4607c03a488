/*
 * Creates a WishListPresenter from a preferences manager, a BasketUseCase and the wish-list
 * database, all resolved from the container, and reports the presenter class as its binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.WishListPresenter

internal object WishListPresenterFactory : Factory<WishListPresenter> {
    override fun invoke(p1: NoArgBindingKodein): WishListPresenter {
        // The order is preferences, basket, then database, matching the constructor's positional
        // parameters, and each call makes a new presenter.
        return WishListPresenter(
                p1.kodein.Instance<IPreferencesManager>(WishListPresenterPreferencesManagerRef()),
                p1.kodein.Instance<BasketUseCase>(WishListPresenterBasketUseCaseRef()),
                p1.kodein.Instance<WishListDataBase>(WishListPresenterDataBaseRef())
        )
    }

    override val type = bindingTypeOf(WishListPresenter::class.java)
}
