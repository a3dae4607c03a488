package com.galmevio.shifu.presenter.base

import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.presenter.contracts.ReservationTableContract

/**
 * Presenter of the table reservation screen: point, date, duration and guests, then the booking.
 */
interface IReservationTablePresenter {

    fun bindView(contract: ReservationTableContract)

    fun unbindView()

    fun onBtnCloseClick()

    fun onBtnDateClick()

    fun onBtnDurationClick()

    /**
     * Epoch milliseconds, as the contract's showDate takes.
     */
    fun onDateSelected(date: Long)

    /**
     * Seconds, within the bounds the contract's showDurations gets.
     */
    fun onDurationSelected(duration: Long)

    fun onBtnReservationClick()

    fun onPersonCountChanged(count: Int)

    fun onTableSelected(table: Table)

    fun onPointSelected(position: Int)

}
