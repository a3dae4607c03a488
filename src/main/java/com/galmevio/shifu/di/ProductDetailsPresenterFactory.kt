/*
 * Creates a ProductDetailsPresenter from three container lookups: the basket use case, the
 * preferences manager and the wish-list database, each keyed by its own TypeReference subclass.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeToken
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.presenter.impl.ProductDetailsPresenter

internal object ProductDetailsPresenterFactory  : Factory<ProductDetailsPresenter>{
    override fun invoke(p1: NoArgBindingKodein): ProductDetailsPresenter {
        // The order here is basket, preferences, wish list, which differs from the other
        // presenters, so it must match this constructor's positional parameters.
        return ProductDetailsPresenter(
            p1.kodein.Instance<BasketUseCase>(ProductDetailsBasketUseCaseRef()),
                p1.kodein.Instance<IPreferencesManager>(ProductDetailsPreferencesManagerRef()),
                p1.kodein.Instance<WishListDataBase>(ProductDetailsWishListDataBaseRef()))
    }

    /**
     * The out projection lets the token describe ProductDetailsPresenter or any subtype of it.
     */
    override val type: TypeToken<out ProductDetailsPresenter> = bindingTypeOf(ProductDetailsPresenter::class.java)
}
