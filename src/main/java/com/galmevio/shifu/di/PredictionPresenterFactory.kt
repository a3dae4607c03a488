/*
 * Builds a PredictionPresenter that takes no arguments on each invoke and reports its class as the
 * binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.PredictionPresenter

internal object PredictionPresenterFactory : Factory<PredictionPresenter > {
    override fun invoke(p1: NoArgBindingKodein) = PredictionPresenter()
    override val type = bindingTypeOf(PredictionPresenter::class.java)
}
