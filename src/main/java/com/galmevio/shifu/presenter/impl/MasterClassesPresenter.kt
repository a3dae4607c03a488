/*
 * Drives a master-class sign-up screen. bindView loads the stored user and the list of master
 * classes in parallel, then passes both to the view contract, or closes the screen on failure. The
 * view reports the chosen class through onMasterClassSelected. onBtnSingUpClick builds an
 * HTML-tagged message from the user, the class and the comment, and sends it by Telegram and
 * e-mail. Every subscription goes into one composite that unbindView disposes, and bindView must
 * run first because it sets the lateinit contract.
 */
package com.galmevio.shifu.presenter.impl

import android.content.Context

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.base.IMasterClassesPresenter
import com.galmevio.shifu.presenter.contracts.MasterClassesContract
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class MasterClassesPresenter : IMasterClassesPresenter {
    private val context: Context = KodeinX.kodein.instance()
    private val iThinkersApi: IThinkersAPI = KodeinX.kodein.instance()
    /**
     * firstOrError takes only the first emitted Constants per subscription, so bindView and each
     * sign-up read settings separately.
     */
    private val settings: Flowable<Constants> = KodeinX.kodein.instance()
    private val posterApi: APIInterfacePoster = KodeinX.kodein.instance()
    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()
    private lateinit var contract: MasterClassesContract

    /**
     * Set only after a successful load in bindView; createMsg dereferences it with !!.
     */
    private var user: User? = null
    /**
     * Stays null until the view reports a selection, and while null a sign-up click only shows a
     * prompt.
     */
    private var masterClass: String? = null

    override fun bindView(contract: MasterClassesContract) {
        this.contract = contract
        contract.showProgress()

        val masterClasses = settings.firstOrError()
            .subscribeOn(Schedulers.io())
            .map { it.masterClasses }

        val user = dataRepository
            .getUser(preferencesManager.userNumber)
            .subscribeOn(Schedulers.io())

        // zipWith waits for both sources, which subscribe on io and so run concurrently; an error
        // from either goes to the error branch, which logs it and closes the screen.
        val disposable = user
            .zipWith(masterClasses, BiFunction<User, List<String>, Pair<User, List<String>>> { t1, t2 ->
                Pair(
                    t1,
                    t2
                )
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                contract.hideProgress()
                // Kept for createMsg, which reads the name and phone from it.
                this.user = it.first
                contract.showUser(it.first)
                contract.showMasterClasses(it.second)
            }, {
                AppLogger.e(it)
                AppLogger.toCrashlytics(it)
                contract.close()
            })

        disposables.add(disposable)
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnSingUpClick() {
        if (masterClass == null) {
            contract.showSelectMasterClassMsg()
        } else {
            // Built on the main thread before the request, because it reads the comment from the
            // view.
            val msg = createMsg()
            contract.showProgress()
            val disposable = createMasterClassSingle(msg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    contract.hideProgress()
                    contract.showSuccessSingInMsg()
                }, {
                    contract.hideProgress()
                    contract.showErrorMsg()
                    AppLogger.e(it)
                    AppLogger.toCrashlytics(it)
                })
            disposables.add(disposable)
        }
    }

    override fun onMasterClassSelected(masterClass: String) {
        this.masterClass = masterClass
    }

    // Succeeds when at least one of the Telegram or e-mail notifications was sent
    private fun createMasterClassSingle(msg: String): Single<Boolean> = settings
        .firstOrError()
        .flatMap {
            // Without a Telegram id this branch yields false with no network call; a failed send
            // also maps to false, so one channel's error cannot fail the zip.
            val telegram =
                if (it.telegramSettings?.id == null) Single.just<Boolean>(false)
                else
                    posterApi
                        .sendOrderTelegram(msg, it.telegramSettings!!.id!!)
                        .map { true }
                        .onErrorReturn { false }

            // An empty sendOrderEmail skips e-mail entirely, giving false.
            val email =
                if (it.sendOrderEmail.isEmpty()) Single.just<Boolean>(false)
                else
                    iThinkersApi
                        .sendEmail(getString(R.string.new_reservation), msg, it.sendOrderEmail)
                        .map { true }
                        .onErrorReturn { false }

            // Telegram false and e-mail true gives true, which passes the filter and succeeds. If
            // both are false, filter leaves the Maybe empty and toSingle signals
            // NoSuchElementException, which reaches the error callback in onBtnSingUpClick.
            return@flatMap telegram
                .zipWith(email, BiFunction<Boolean, Boolean, Boolean> { t1, t2 -> t1 || t2 })
                .filter { it }
                .toSingle()
        }

    /**
     * Yields four "<b>label</b> value" lines joined by " \n"; only the class label gets an added
     * colon, and the last line has no trailing break.
     */
    private fun createMsg(): String = with(StringBuilder()) {
        val comment = contract.getComment()

        append("<b>")
            .append(getString(R.string.user_name))
            .append("</b> ")
            .append(user!!.firstName)
            .append(" \n")

        append("<b>")
            .append(getString(R.string.the_phone))
            .append("</b> ")
            .append(user!!.phone)
            .append(" \n")

        append("<b>")
            .append(getString(R.string.fragment_master_classes_title))
            .append(":</b> ")
            .append(masterClass)
            .append(" \n")

        append("<b>")
            .append(getString(R.string.the_comment))
            .append("</b> ")
            .append(comment)

        return@with toString()
    }

    /**
     * Resolves resource text through the injected Context.
     */
    private fun getString(id: Int): String = context.getString(id)
}
