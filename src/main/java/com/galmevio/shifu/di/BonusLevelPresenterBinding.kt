/*
 * Kodein provider that returns a newly constructed BonusLevelPresenter and does not consult the
 * receiver container.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.BonusLevelPresenter

object BonusLevelPresenterBinding : (NoArgBindingKodein) -> BonusLevelPresenter {
    override fun invoke(receiver: NoArgBindingKodein): BonusLevelPresenter {
        return BonusLevelPresenter()
    }
}
