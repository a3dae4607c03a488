/*
 * Builds a SavedAddressPresenter from three container lookups: the saved-address database, the
 * preferences manager and APIIikoObservers, each resolved through a dedicated TypeReference
 * subclass.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.presenter.impl.SavedAddressPresenter

internal object SavedAddressPresenterFactory : Factory<SavedAddressPresenter> {
    override fun invoke(p1: NoArgBindingKodein): SavedAddressPresenter {
        // The arguments follow the constructor's positional order of database, preferences, then
        // observers, and a new presenter is built on each call.
        return SavedAddressPresenter(
                p1.kodein.Instance<ISaveAddressDataBase>(SavedAddressDataBaseRef()),
                p1.kodein.Instance<IPreferencesManager>(SavedAddressPreferencesManagerRef()),
                p1.kodein.Instance<APIIikoObservers>(SavedAddressObserversRef())
        )
    }

    override val type = bindingTypeOf(SavedAddressPresenter::class.java)
}
