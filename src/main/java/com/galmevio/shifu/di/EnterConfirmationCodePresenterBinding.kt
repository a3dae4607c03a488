/*
 * Kodein provider for EnterConfirmationCodePresenter that constructs a new instance on each call
 * to invoke and leaves the receiver unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.EnterConfirmationCodePresenter

object EnterConfirmationCodePresenterBinding: (NoArgBindingKodein) -> EnterConfirmationCodePresenter {
    override fun invoke(receiver: NoArgBindingKodein): EnterConfirmationCodePresenter {
        return EnterConfirmationCodePresenter()
    }
}
