/*
 * Provides a new AwardsPresenter, built without dependencies, every time Kodein calls this
 * binding.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AwardsPresenter

object AwardsPresenterBinding : (NoArgBindingKodein) -> AwardsPresenter {
    override fun invoke(receiver: NoArgBindingKodein): AwardsPresenter {
        return AwardsPresenter()
    }
}
