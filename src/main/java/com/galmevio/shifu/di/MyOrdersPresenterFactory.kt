/*
 * Builds a MyOrdersPresenter inside a Kodein no-argument binding by resolving its two untagged
 * dependencies from the container through the type tokens declared beside it.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.MyOrdersPresenter

internal object MyOrdersPresenterFactory : Function1<com.github.salomonbrys.kodein.bindings.NoArgBindingKodein, MyOrdersPresenter> {
    override fun invoke(p1: NoArgBindingKodein): MyOrdersPresenter {
        // Argument order must match the constructor: basket use case first, then preferences.
        return MyOrdersPresenter(p1.kodein.Instance(MyOrdersBasketUseCaseType(), null),p1.kodein.Instance(MyOrdersPreferencesType(), null))
    }
}
