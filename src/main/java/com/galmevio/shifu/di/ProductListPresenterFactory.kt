/*
 * Builds a ProductListPresenter inside a Kodein no-argument binding by resolving four untagged
 * dependencies from the container through the ProductList type tokens.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ProductListPresenter

internal object ProductListPresenterFactory : Function1<com.github.salomonbrys.kodein.bindings.NoArgBindingKodein, ProductListPresenter> {
    override fun invoke(p1: NoArgBindingKodein): ProductListPresenter {
        // Passes arguments in constructor order: basket use case, delivery database, preferences,
        // then wish-list database, with each null tag selecting the untagged binding.
        return ProductListPresenter(p1.kodein.Instance(ProductListBasketUseCaseType(), null),p1.kodein.Instance(ProductListDeliveryDbType(), null),p1.kodein.Instance(ProductListPreferencesType(), null),p1.kodein.Instance(ProductListWishListDbType(), null))
    }
}
