/*
 * Creates a MasterClassesPresenter with no dependencies on each invoke and exposes its class as
 * the binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeToken
import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.MasterClassesPresenter

internal object MasterClassesPresenterFactory : Factory<MasterClassesPresenter > {
    override fun invoke(p1: NoArgBindingKodein) = MasterClassesPresenter()
    /**
     * The out projection lets this token describe MasterClassesPresenter or a subtype of it.
     */
    override val type: TypeToken<out MasterClassesPresenter> = bindingTypeOf(MasterClassesPresenter::class.java)
}
