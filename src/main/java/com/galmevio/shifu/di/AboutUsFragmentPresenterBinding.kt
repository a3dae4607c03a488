/*
 * Builds a new AboutUsFragmentPresenter with no constructor arguments each time Kodein calls this
 * provider function.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.AboutUsFragmentPresenter

object AboutUsFragmentPresenterBinding: (NoArgBindingKodein) -> AboutUsFragmentPresenter {
    override fun invoke(receiver: NoArgBindingKodein): AboutUsFragmentPresenter {
        return AboutUsFragmentPresenter()
    }
}
