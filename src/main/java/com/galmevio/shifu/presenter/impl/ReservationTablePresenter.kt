/*
 * Presenter for the table-reservation screen: it stores the point, date, duration and guest count
 * the user picks and offers only time slots that fall inside the point's working hours. It also
 * enables the reservation button once every field is set. Each handler reads the first value of
 * the shared settings stream, and all subscriptions go into one composite that is disposed on
 * unbind. A reservation takes the first free table, creates the booking for the current user and
 * then sends a Telegram and/or email notice. A failed notice does not fail the booking.
 */
package com.galmevio.shifu.presenter.impl

import android.content.Context

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI.APIInterfacePoster
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.exceptions.PostReserveOrderException
import com.galmevio.shifu.presenter.base.IReservationTablePresenter
import com.galmevio.shifu.presenter.contracts.ReservationTableContract
import com.galmevio.shifu.view.customView.TimePickerPopupWindow
import com.galmevio.shifu.view.utils.WorkingHoursUtil
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

class ReservationTablePresenter : IReservationTablePresenter {
    private val context: Context = KodeinX.kodein.instance()
    private val iThinkersApi: IThinkersAPI = KodeinX.kodein.instance()
    /**
     * Settings arrive as a stream; each use takes only its first item through firstOrError, which
     * errors if the stream completes empty.
     */
    private val settings: Flowable<Constants> = KodeinX.kodein.instance()
    private val posterApi: APIInterfacePoster = KodeinX.kodein.instance()
    private val dataRepository: IDataRepository = KodeinX.kodein.instance()
    private val preferencesManager: IPreferencesManager = KodeinX.kodein.instance()
    private val disposables = RxCompositeDisposable()
    /**
     * Reservation start in epoch milliseconds; 0 means not chosen.
     */
    private var date: Long = 0
    /**
     * Reservation length in seconds, as the /1000 in the duration handler and the /60 in the
     * message show; 0 means not chosen.
     */
    private var duration: Long = 0
    private var personCount: Int = 0
    /**
     * Stays null until onPointSelected runs, so the date and duration handlers check it and show a
     * prompt instead.
     */
    private var terminal: DeliveryId? = null

    private lateinit var contract: ReservationTableContract

    override fun bindView(contract: ReservationTableContract) {
        this.contract = contract
        // Fills the point list with names in pointsStore order, so a position passed later to
        // onPointSelected indexes the same list.
        disposables.add(settings.firstOrError()
            .subscribe({ constants -> contract.setPoints(constants!!.pointsStore.map { it.namePoint }) },
                { AppLogger.e(it) }))
    }

    override fun unbindView() {
        disposables.dispose()
    }

    override fun onBtnCloseClick() {
        contract.close()
    }

    override fun onBtnDateClick() {
        if (terminal == null) {
            contract.showSetPointMsg()
            return
        }
        disposables.add(settings
            .firstOrError()
            .flatMap {
                // The period length is never below MIN_DURATION, even before a duration has been
                // chosen (duration 0).
                WorkingHoursUtil.getWorkingHoursPeriods(0,
                    duration.coerceAtLeast(MIN_DURATION),
                    terminal!!.terminalID,
                    it!!,
                    false)
            }
            .subscribe({ periods ->
                val currentMillis = System.currentTimeMillis()
                for (item in periods) {
                    // A period whose start has already passed has its start moved 360000 ms later;
                    // its end stays the same.
                    if (item.start != null && item.start!! < currentMillis)
                        item.setData(item.start!! + FIVE_MINUTES, item.end!!)
                }
                contract.showDatePicker(periods)
            }, { AppLogger.e(it) }))
    }

    override fun onBtnDurationClick() {
        if (terminal == null) {
            contract.showSetPointMsg()
            return
        }
        disposables.add(settings
            .firstOrError()
            .flatMap {
                WorkingHoursUtil.getWorkingHoursPeriods(0,
                    duration.coerceAtLeast(MIN_DURATION),
                    terminal!!.terminalID,
                    it!!,
                    false)
            }
            .map { periods ->
                var selectedEnd = 0L
                var selectedStart = 0L
                // Builds one unbroken run of periods: the first period ending after date starts
                // it, and each later period whose start equals the run's current end extends it.
                // Example: periods 10:00–14:00 and 14:00–18:00 with date 12:00 give selectedEnd
                // 18:00.
                periods.forEach {
                    if (it.start != null && it.end != null &&
                        (selectedStart == 0L && it.end!! > date ||
                            it.start!! == selectedEnd)) {
                        selectedStart = it.start!!
                        selectedEnd = it.end!!
                    }
                }
                // With the example above, the upper bound is (18:00 − 12:00) in ms / 1000 = 21600
                // s. If no date is set or no period matched, the bound falls back to the
                // 1800–28800 s range.
                if (date != 0L && selectedEnd != 0L)
                    TimePickerPopupWindow.Period(MIN_DURATION, (selectedEnd - date) / 1000)
                else
                    TimePickerPopupWindow.Period(MIN_DURATION, MAX_DURATION)
            }
            .subscribe({ contract.showDurations(it.start!!, it.end!!) }, { AppLogger.e(it) }))
    }

    override fun onDateSelected(date: Long) {
        // Resets duration because the longest allowed duration depends on the chosen date, so an
        // earlier choice could exceed the new limit.
        this.date = date
        contract.showDate(date)
        duration = 0
        contract.showDuration(duration)
        updateReservationButtonState()
    }

    override fun onDurationSelected(duration: Long) {
        this.duration = duration
        contract.showDuration(duration)
        updateReservationButtonState()
    }

    override fun onBtnReservationClick() {
        // Does nothing unless the point, date, duration and guest count are all set, which is the
        // same check that enables the button.
        if (checkData()) {
            contract.showProgress()
            disposables.add(dataRepository
                .getAvailableTables(terminal!!.terminalID,
                    duration, personCount, date)
                .subscribe({ tables ->
                    if (tables.size > 0) onTableSelected(tables[0])
                    else {
                        contract.hideProgress()
                        contract.showNoTableMsg()
                    }
                }, { err ->
                    contract.hideProgress()
                    contract.showNoTableMsg()
                    AppLogger.e(err)
                    AppLogger.toCrashlytics(err)
                })
            )
        }
    }

    override fun onPersonCountChanged(count: Int) {
        personCount = count
        updateReservationButtonState()
    }

    /**
     * Chain order: load the user by the stored phone number, create the reservation, then send the
     * notices. toList makes the chain wait until every notice stream has finished.
     */
    override fun onTableSelected(table: Table) {
        contract.showProgress()
        val msg = createMsg(table.name)
        disposables.add(dataRepository
            .getUser(preferencesManager.userNumber)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { user: User ->
                dataRepository
                    .createReservation(terminal!!.terminalID,
                        table.id, duration, personCount, date, user, contract.comment)
            }
            .flatMap { isCreated ->
                createReserveSendOrder(msg)
                    .toList()
                    .map { isCreated }
                    .onErrorReturn { e ->
                        AppLogger.e(e)
                        AppLogger.toCrashlytics(e)
                        isCreated
                    }
            }
            .subscribe({ contract.hideProgress(); contract.showSuccessReservationMsg() },
                { err ->
                    contract.hideProgress()
                    AppLogger.e(err)
                    AppLogger.toCrashlytics(err)
                }))
    }

    /**
     * Picking a point clears date and duration, because working hours are looked up per terminal.
     * Errors from the settings stream are ignored.
     */
    override fun onPointSelected(position: Int) {
        disposables.add(
            settings.firstOrError()
                .subscribe({ settings ->
                    terminal = settings.pointsStore[position]
                    date = 0
                    duration = 0
                    contract.showDate(date)
                    contract.showDuration(duration)
                    updateReservationButtonState()
                }, {}))
    }

    private fun updateReservationButtonState() {
        // Called after every input change, so the button state always matches checkData.
        if (checkData()) contract.enableReservationButton()
        else contract.disableReservationButton()
    }

    private fun checkData() = terminal != null && date != 0L && duration != 0L && personCount > 0

    /**
     * Builds one stream per enabled channel: Telegram needs a chat id and the flag, and email
     * needs the flag and a non-empty address. mergeDelayError runs all of them and reports an
     * error only after all have finished. With no channel, the stream fails with
     * PostReserveOrderException.
     */
    private fun createReserveSendOrder(msg: String): Flowable<*> {
        return settings.firstOrError()
            .toFlowable()
            .flatMap { setting ->
                val list = mutableListOf<Flowable<*>>()
                if (setting?.telegramSettings?.id != null && setting.isSendTelegramMessage)
                    list.add(posterApi.sendOrderTelegram(msg, setting.telegramSettings?.id!!).toFlowable())

                if (setting.isSendOrdersToMail && setting.sendOrderEmail.isNotEmpty())
                    list.add(iThinkersApi.sendEmail(getString(R.string.new_reservation),
                        msg, setting.sendOrderEmail)
                        .toFlowable())

                if (list.isEmpty()) Flowable.error(PostReserveOrderException())
                else Flowable.mergeDelayError(list)
            }
    }

    /**
     * Builds an HTML-bold message from the point, user name and phone, time, table, guests and
     * duration in minutes. For example, 5400 s is written as 90. The comment line is added only
     * when the comment is non-empty.
     */
    private fun createMsg(tableName: String): String {
        val comment = contract.comment
        return StringBuilder()
            .append("<b>")
            .append(getString(R.string.the_place)).append("</b> ")
            .append(terminal!!.namePoint).append("\n")
            .append("<b>").append(getString(R.string.user_name)).append("</b> ")
            .append(preferencesManager.userName).append(" \n")
            .append("<b>").append(getString(R.string.the_phone)).append("</b> ")
            .append(preferencesManager.userNumber).append(" \n")
            .append("<b>").append(getString(R.string.the_time)).append("</b> ")
            .append(SimpleDateFormat("HH:mm dd-MM-yyyy").format(date)).append(" \n")
            .append("<b>").append(getString(R.string.fragment_reservation_table_name)).append(":</b> ")
            .append(tableName).append(" \n")
            .append("<b>").append(getString(R.string.fragment_reservation_guest_count)).append(":</b> ")
            .append(personCount).append(" \n")
            .append("<b>").append(getString(R.string.fragment_reservation_duration)).append(":</b> ")
            .append(duration / 60).append(' ').append(getString(R.string.minutes)).append(" \n")
            .append(if (comment.isEmpty()) ""
            else "<b>".plus(getString(R.string.the_comment)).plus("</b> ")
                .plus(comment).plus("\n"))
            .toString()
    }

    private fun getString(id: Int) = context.getString(id)

    companion object {
        // Durations here are in seconds: 1800 is 30 minutes and 28800 is 8 hours.
        private const val MIN_DURATION = 1800L // 30 minutes
        private const val MAX_DURATION = 28800L  // 8 hours
        // Evaluates to 360000 ms.
        private const val FIVE_MINUTES = 300000 + 60000L
    }
}
