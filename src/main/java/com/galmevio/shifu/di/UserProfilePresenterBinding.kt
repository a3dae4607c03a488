/*
 * Kodein provider for UserProfilePresenter that returns a newly built instance on each call and
 * leaves the receiver unused.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.UserProfilePresenter

object UserProfilePresenterBinding: (NoArgBindingKodein) -> UserProfilePresenter {
    override fun invoke(receiver: NoArgBindingKodein): UserProfilePresenter {
        return UserProfilePresenter()
    }
}
