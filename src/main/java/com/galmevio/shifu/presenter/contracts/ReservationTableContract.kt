/*
 * Calls the reservation presenter makes on its view; comment is read back as the user typed it,
 * and the presenter switches the reservation button on and off.
 */
package com.galmevio.shifu.presenter.contracts

import com.galmevio.shifu.view.customView.TimePickerPopupWindow

/**
 * View side of the table reservation screen; dates are epoch milliseconds, durations seconds.
 */
interface ReservationTableContract {

    val comment: String

    fun setPoints(points: List<String>)

    fun showSetPointMsg()

    fun showDatePicker(periods: List<TimePickerPopupWindow.Period>)

    /**
     * The bounds of the durations the user may pick.
     */
    fun showDurations(minDuration: Long, maxDuration: Long)

    fun showDate(date: Long)

    fun showDuration(duration: Long)

    fun enableReservationButton()

    fun disableReservationButton()

    fun showProgress()

    fun hideProgress()

    fun showNoTableMsg()

    fun showSuccessReservationMsg()

    fun close()

}
