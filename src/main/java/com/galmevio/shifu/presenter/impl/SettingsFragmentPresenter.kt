package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.impl.APIIikoObservers
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.BasePresenter
import com.galmevio.shifu.view.fragment.impl.SettingsFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Presenter of the settings tab. A user with a stored phone number is loaded from the data
 * repository and shown with the bonuses; without one, the login button is shown. The iiko and
 * Plazius APIs that the factory passes are not called here: the repository reads the user's iiko
 * customer and Plazius bonuses itself.
 */
class SettingsFragmentPresenter(
        private val apiIikoObservers: APIIikoObservers,
        val preferencesManager: IPreferencesManager,
        private val plaziusApi: IPlaziusAPI
) : BasePresenter<SettingsFragment> {

    /**
     * Resolved from the Kodein container when the presenter is built, unlike the three constructor
     * arguments.
     */
    private val dataRepository: IDataRepository = KodeinX.kodein.instance()

    private val disposables = RxCompositeDisposable()

    private var view: SettingsFragment? = null

    override fun setView(t: SettingsFragment) {
        view = t
        val phone = preferencesManager.userNumber
        // An empty stored number counts as signed out; returning here means the progress indicator
        // is never shown without a request behind it.
        if (phone.isEmpty()) {
            t.showLoginButton()
            return
        }

        t.showProgress()
        // The request is kept in disposables so that unbindView can cancel it. The callbacks go
        // through the view field, not t, so nothing reaches a fragment that has been unbound.
        disposables.add(dataRepository.getUser(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    view?.hideProgress()
                    view?.setUserData(user)
                }, { error ->
                    view?.hideProgress()
                    // A failed load only hides the progress; the user sees no message, and the
                    // error goes to the log and Crashlytics.
                    AppLogger.e(error)
                    AppLogger.toCrashlytics(error)
                }))
    }

    override fun unbindView() {
        // Cancels a pending user request so its callbacks do not run after the view is gone.
        disposables.dispose()
        view = null
    }

    /**
     * The numeric user id of the back ends that have one; 0 means nobody is signed in.
     */
    fun getUserId(): Int = preferencesManager.userId
}
