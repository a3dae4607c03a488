/*
 * Builds a RegistrationFragmentPresenter inside a Kodein no-argument binding by resolving its
 * observers and preferences from the container, both without a tag.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.RegistrationFragmentPresenter

internal object RegistrationFragmentPresenterFactory : Function1<com.github.salomonbrys.kodein.bindings.NoArgBindingKodein, RegistrationFragmentPresenter> {
    override fun invoke(p1: NoArgBindingKodein): RegistrationFragmentPresenter {
        // Argument order must match the constructor: observers first, then preferences, or the
        // call will not compile.
        return RegistrationFragmentPresenter(p1.kodein.Instance(RegistrationFragmentObserversType(), null),p1.kodein.Instance(RegistrationFragmentPreferencesType(), null))
    }
}
