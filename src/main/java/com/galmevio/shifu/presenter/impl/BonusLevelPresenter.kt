/*
 * Loads the stored user and, when levels are enabled, that user's loyalty levels on IO threads,
 * then combines both on the main thread to fill the bonus screen. In bindView, the user fetch
 * first passes through checkCardNumber, which gives a user without a card number a new one and
 * re-reads the saved user. The result is zipped with the level list, which is empty when levels
 * are disabled. The zip callback caches the user in preferences, shows bonuses, the QR code and
 * the matching level, and may start checkCardPr, whose response stores the url that
 * onBtnCardPrClick opens. All subscriptions share one composite that unbindView disposes, and
 * contract is lateinit, so bindView must run before any click handler.
 */
package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.net.api.cardpr.CardPrApi
import com.galmevio.shifu.data.net.api.cardpr.pojo.CreateOrUpdateUserRequest
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.presenter.base.IBonusLevelPresenter
import com.galmevio.shifu.presenter.contracts.BonusLevelContract
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

class BonusLevelPresenter : IBonusLevelPresenter {

    private val constants: Constants = KodeinX.kodein.instance()
    private val cardPrApi: CardPrApi = KodeinX.kodein.instance()
    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()

    private var url: String? = null
    private lateinit var contract: BonusLevelContract

    private val disposables = RxCompositeDisposable()

    override fun bindView(contract: BonusLevelContract) {
        this.contract = contract

        // With an empty user number nothing is requested, so neither progress nor content is
        // shown.
        val userId = preferencesManager.userNumber
        if (userId.isNotEmpty()) {
            contract.showProgress()

            // Returns the user unchanged when it has a card number; otherwise it saves the new
            // number under the stored city name and emits the user re-read from the repository, so
            // later steps see the saved copy.
            fun checkCardNumber(user: User): Single<User> {
                return if (user.cardNumber.isNullOrEmpty()) {
                    // A user without a card number gets a timestamp-based one
                    user.cardNumber = System.currentTimeMillis().toString()
                    dataRepository.updateUser(user, preferencesManager.userCityName)
                            .flatMap { dataRepository.getUser(userId) }
                } else {
                    Single.just(user)
                }
            }

            // When levels are disabled an empty list is emitted instead, so the zip below still
            // fires once the user arrives.
            val upLevels = if (constants.app.bonusesLevelsEnable)
                dataRepository.getLoyaltyLevelsForUser(userId).subscribeOn(Schedulers.io())
                else Single.just(emptyList())

            val upUser = dataRepository.getUser(userId).subscribeOn(Schedulers.io())
                    .flatMap { user -> checkCardNumber(user) }

            // zipWith waits for both Singles; an error in either one skips this block and reaches
            // the error handler, which logs the error and closes the screen.
            disposables.add(upUser.observeOn(AndroidSchedulers.mainThread()).zipWith(upLevels.observeOn(AndroidSchedulers.mainThread()), BiFunction<User, List<BonusLevel>, Unit> { user, levels ->
                contract.hideProgress()

                preferencesManager.user = user
                preferencesManager.discountPercent = user.discountPercent

                // The balance is shown only in bonus mode without discounts; a bonus string that
                // is not a number is shown as 0.0.
                if (!constants.isDiscounts && constants.isBonuses)
                    contract.showBonuses(user.bonus.toDoubleOrNull() ?: 0.0)

                if (constants.app.useCardPr) this.checkCardPr(user)

                contract.showQrCode(user.cardNumber)

                if (constants.app.bonusesLevelsEnable) {
                    // Levels match on exact double equality with the discount: a percent of 5
                    // matches discountPercent 5.0, and when no level matches, no level is shown.
                    levels.find { level -> level.percent.toDouble() == user.discountPercent }?.let { level ->
                        contract.showBonusLevel(level)
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { error ->
                        contract.hideProgress()
                        AppLogger.e(error)
                        AppLogger.toCrashlytics(error)
                        contract.close()
                    }))
        }
    }

    override fun unbindView() {
        // Disposes both the profile pipeline and any pending CardPr request started by this
        // presenter.
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnBonusLevelsClick() {
        contract.showBonusLevels()
    }

    override fun onBtnCardPrClick() {
        // url is assigned only in checkCardPr's success branch, which is also where the button is
        // made visible.
        contract.showUrl(url!!)
    }

    /**
     * Registers or updates the user with the CardPr service and shows or hides the card button
     * depending on the outcome; its progress indicator is hidden on both paths.
     */
    private fun checkCardPr(user: User) {
        contract.showProgressCardPr()

        var userBirthday: String? = null
        // A birthday such as 1990-03-25 is sent as 25.03.1990; a missing or unparsable date leaves
        // it null, and the request goes without a birthday.
        if (user.dbo != null) {
            try {
                val birthDay = SimpleDateFormat("yyyy-MM-dd").parse(user.dbo)
                userBirthday = SimpleDateFormat("dd.MM.yyyy").format(birthDay)
            } catch (e: Exception) {}
        }

        val phone = "+" + TextHelper.formatPhoneNumber(user.phone)

        // The discount percent is sent as text in two positions, and the bonus is sent as the raw
        // string.
        val createOrUpdateUserRequest = CreateOrUpdateUserRequest(
                "YOUR_CARDPR_TOKEN",
                phone, user.firstName, user.id, null, null, null, userBirthday,
                user.discountPercent.toString(), user.discountPercent.toString(), user.bonus,
                "https://form.cardpr.com/YOUR_CARDPR_FORM_ID")

        disposables.add(cardPrApi.createOrUpdateUser(createOrUpdateUserRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    this.url = response.cardGPayURL
                    this.contract.showBtnCardPr()
                    this.contract.hideProgressCardPr()
                }, { error ->
                    AppLogger.e(error)
                    AppLogger.toCrashlytics(error)
                    this.contract.hideBtnCardPr()
                    this.contract.hideProgressCardPr()
                }))
    }
}
