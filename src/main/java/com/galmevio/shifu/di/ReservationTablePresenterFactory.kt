/*
 * Creates a ReservationTablePresenter with no dependencies on every invoke and reports that class
 * as its binding type.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.ReservationTablePresenter

internal object ReservationTablePresenterFactory : Factory<ReservationTablePresenter > {
    override fun invoke(p1: NoArgBindingKodein) = ReservationTablePresenter()
    override val type = bindingTypeOf(ReservationTablePresenter::class.java)
}
