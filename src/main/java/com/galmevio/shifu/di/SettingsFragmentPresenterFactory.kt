/*
 * Builds a SettingsFragmentPresenter inside a Kodein no-argument binding by resolving three
 * untagged dependencies through the SettingsFragment type tokens.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SettingsFragmentPresenter

internal object SettingsFragmentPresenterFactory : Function1<com.github.salomonbrys.kodein.bindings.NoArgBindingKodein, SettingsFragmentPresenter> {
    override fun invoke(p1: NoArgBindingKodein): SettingsFragmentPresenter {
        // Constructor order is observers, preferences, then Plazius API, and the null tags select
        // the untagged bindings.
        return SettingsFragmentPresenter(p1.kodein.Instance(SettingsFragmentObserversType(), null),p1.kodein.Instance(SettingsFragmentPreferencesType(), null),p1.kodein.Instance(SettingsFragmentPlaziusApiType(), null))
    }
}
