/*
 * Kodein provider that returns a newly constructed BonusLevelsPresenter on each call and reads no
 * dependencies from the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.BonusLevelsPresenter

object BonusLevelsPresenterBinding : (NoArgBindingKodein) -> BonusLevelsPresenter {
    override fun invoke(receiver: NoArgBindingKodein): BonusLevelsPresenter {
        return BonusLevelsPresenter()
    }
}
