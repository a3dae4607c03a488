/*
 * Fetches the loyalty levels for the stored user number on an IO thread and hands the list to the
 * view on the main thread, showing progress while the request runs. On failure it hides progress
 * and closes the screen without logging the error. The subscription lives in a composite that
 * unbindView disposes, and contract is lateinit, so bindView must run before onBtnCloseClick.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IBonusLevelsPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelsContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BonusLevelsPresenter : IBonusLevelsPresenter {

    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()

    private lateinit var contract: BonusLevelsContract

    private val disposables = RxCompositeDisposable()

    override fun bindView(contract: BonusLevelsContract) {
        this.contract = contract
        this.contract.showProgress()

        // The user number is read from preferences without the empty check that the single-level
        // screen performs, so the request is made even when no number is stored.
        disposables.add(dataRepository.getLoyaltyLevelsForUser(preferencesManager.userNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    this.contract.hideProgress()
                    this.contract.showBonusLevels(result)
                }, {
                    this.contract.hideProgress()
                    this.contract.close()
                }))
    }

    override fun unbindView() {
        // Disposing drops a request still in flight, so its callbacks do not reach the unbound
        // view.
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }
}
