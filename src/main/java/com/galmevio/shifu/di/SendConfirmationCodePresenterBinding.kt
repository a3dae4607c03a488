/*
 * Kodein provider for SendConfirmationCodePresenter that builds a new instance on each call to
 * invoke and ignores the receiver.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SendConfirmationCodePresenter

object SendConfirmationCodePresenterBinding:(NoArgBindingKodein) -> SendConfirmationCodePresenter {
    override fun invoke(receiver: NoArgBindingKodein): SendConfirmationCodePresenter {
        return SendConfirmationCodePresenter()
    }
}
