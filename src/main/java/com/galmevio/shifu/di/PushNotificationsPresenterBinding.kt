/*
 * Kodein provider for PushNotificationsPresenter that returns a new instance on each call to
 * invoke and leaves the receiver unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.PushNotificationsPresenter

object PushNotificationsPresenterBinding: (NoArgBindingKodein) -> PushNotificationsPresenter {
    override fun invoke(receiver: NoArgBindingKodein): PushNotificationsPresenter {
        return PushNotificationsPresenter()
    }
}
