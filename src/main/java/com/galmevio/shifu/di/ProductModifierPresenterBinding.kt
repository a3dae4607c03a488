/*
 * Kodein provider for ProductModifierPresenter that constructs a fresh instance on each call to
 * invoke without reading the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ProductModifierPresenter

object ProductModifierPresenterBinding : (NoArgBindingKodein) -> ProductModifierPresenter {
    override fun invoke(receiver: NoArgBindingKodein): ProductModifierPresenter {
        return ProductModifierPresenter()
    }
}
