/*
 * Runs the address database writes and the iiko street request as RxJava chains that report back
 * to the bound activity through null-safe view calls. Every subscription goes into one shared
 * container, so unbindView ends them together, and it then clears the view so later callbacks
 * reach nothing. List failures go through showError, while street failures are only logged.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.dbSQL.dbObject.SaveAddressItem
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.activity.impl.SavedAddressActivity
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the saved addresses screen. Setting the view loads the list and, on iiko, the
 * streets of the user's city for the address dialog; every save, edit or delete reloads the list.
 */
class SavedAddressPresenter(
        private val saveAddressDataBase: ISaveAddressDataBase,
        private val preferencesManager: IPreferencesManager,
        private val apiIikoObservers: APIIikoObservers
) {

    /**
     * Resolved from Kodein when the presenter is built, so KodeinX must be set up first.
     */
    private val constants: Constants = KodeinX.kodein.instance()

    private val disposables = RxCompositeDisposable()

    var view: SavedAddressActivity? = null
        set(value) {
            field = value
            // Setting null, as unbindView does, starts nothing; setting an activity again reloads
            // everything.
            if (value != null) {
                loadAddresses()
                if (constants.isIiko) loadStreets()
            }
        }

    fun saveAddress(saveAddressItem: SaveAddressItem) = change(saveAddressDataBase.saveAddress(saveAddressItem))

    fun updateAddress(saveAddressItem: SaveAddressItem) = change(saveAddressDataBase.updateAddress(saveAddressItem))

    fun deleteAddress(saveAddressItem: SaveAddressItem) = change(saveAddressDataBase.deleteAddress(saveAddressItem))

    fun unbindView() {
        disposables.dispose()
        view = null
    }

    /**
     * The write runs on the io scheduler, and its success value is ignored. Progress is not hidden
     * here, because the follow-up loadAddresses hides it once the fresh list arrives, so the
     * spinner covers both the write and the reload.
     */
    private fun change(action: Single<Any>) {
        view?.showProgress()
        disposables.add(action
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loadAddresses() }, { error -> showError(error) }))
    }

    private fun loadAddresses() {
        view?.showProgress()
        disposables.add(saveAddressDataBase.getSaveAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    view?.hideProgress()
                    // Progress is hidden before the list is filled; a failure hides it in
                    // showError instead.
                    view?.fillRecyclerView(list)
                }, { error -> showError(error) }))
    }

    /**
     * The iiko street list is asked for by the city name the user picked.
     */
    private fun loadStreets() {
        // firstOrError keeps only the first token and fails if the stream ends empty. There is no
        // subscribeOn here, so the network thread is whatever these observables choose.
        disposables.add(apiIikoObservers.getIikoGetUserTokenObservable(constants.iikoUserId, constants.iikoPassword)
                .firstOrError()
                .flatMap { token ->
                    apiIikoObservers.getStreetsListIikoObservable(token, constants.organizationIiko,
                            preferencesManager.userCityName)
                }
                .map { streets -> streets.map { it.name } }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ streets -> view?.setStreets(streets) }, { error ->
                    AppLogger.e(error)
                    // There is no hideProgress here, since the street load never showed progress.
                    AppLogger.toCrashlytics(error)
                }))
    }

    private fun showError(error: Throwable) {
        AppLogger.e(error)
        view?.hideProgress()
        // If the error has no message, its toString text is shown instead.
        view?.errorToast(error.message ?: error.toString())
    }
}
