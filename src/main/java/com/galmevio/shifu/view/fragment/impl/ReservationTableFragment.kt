/*
 * Collects a table booking: a point from a spinner, a date from a time-picker popup, a duration
 * from a list, the guest count and a comment. Each change goes straight to the presenter, which
 * keeps the state and answers with showDate, showDuration and the button enable calls. The views
 * are bound and the listeners set before the presenter is attached. A booking made swaps in
 * ReservationAcceptedFragment in the same container.
 */
package com.galmevio.shifu.view.fragment.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.presenter.base.IReservationTablePresenter
import com.galmevio.shifu.presenter.contracts.ReservationTableContract
import com.galmevio.shifu.presenter.impl.ReservationTablePresenter
import com.galmevio.shifu.view.customView.TimePickerPopupWindow
import com.jaredrummler.materialspinner.MaterialSpinner
import java.text.SimpleDateFormat

/**
 * Table reservation form: point, date, duration, guests and comment; a booking made replaces it
 * with ReservationAcceptedFragment in the activity's container.
 */
class ReservationTableFragment : Fragment(), ReservationTableContract {

    private val presenter: IReservationTablePresenter = KodeinX.kodein.instance<ReservationTablePresenter>()

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.et_person_count)
    lateinit var etPersonCount: EditText
    @BindView(R.id.tv_date)
    lateinit var tvDate: TextView
    @BindView(R.id.tv_duration)
    lateinit var tvDuration: TextView
    @BindView(R.id.ms_point)
    lateinit var msPoint: MaterialSpinner
    @BindView(R.id.btn_reservation_bg)
    lateinit var bgReservation: View
    @BindView(R.id.et_comment)
    lateinit var etComment: EditText
    private lateinit var progress: View

    /**
     * Read on demand, so it always holds the current text.
     */
    override val comment: String
        get() = etComment.text.toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reservation_table, container, false)
        ButterKnife.bind(this, view)
        progress = view.findViewById(R.id.progress)
        toolbar.setNavigationOnClickListener { presenter.onBtnCloseClick() }
        // The spinner passes a position, not text; it indexes the list given to setPoints.
        msPoint.setOnItemSelectedListener { _, position, _, _: Any? -> presenter.onPointSelected(position) }
        presenter.bindView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.unbindView()
    }

    @OnTextChanged(R.id.et_person_count)
    fun onPersonCountChanged() {
        // Runs on every edit. Empty text, non-numeric text and numbers too large for Int, such as
        // "99999999999", all count as 0 guests.
        presenter.onPersonCountChanged(etPersonCount.text.toString().toIntOrNull() ?: 0)
    }

    @OnClick(R.id.tv_date)
    fun onBtnDateClick() = presenter.onBtnDateClick()

    @OnClick(R.id.tv_duration)
    fun onBtnDurationClick() = presenter.onBtnDurationClick()

    @OnClick(R.id.btn_reservation)
    fun onBtnReservationClick() = presenter.onBtnReservationClick()

    override fun setPoints(points: List<String>) {
        msPoint.setItems(points)
        // The spinner shows its first item as chosen without calling the listener.
        if (points.isNotEmpty()) presenter.onPointSelected(0)
    }

    override fun showSetPointMsg() = toast(R.string.fragment_ordering_select_point)

    override fun showDatePicker(periods: List<TimePickerPopupWindow.Period>) {
        // An IllegalArgumentException while building or showing the picker becomes the
        // reservation_no_time toast instead of a crash.
        try {
            val picker = TimePickerPopupWindow(requireContext(), periods)
            // The timestamp goes to the presenter unchanged; showDate later formats the value it
            // gets back as epoch milliseconds.
            picker.setOnTimePickingListener { _, timestamp -> presenter.onDateSelected(timestamp) }
            picker.showPopupWindow(requireActivity())
        } catch (e: IllegalArgumentException) {
            toast(R.string.reservation_no_time)
        }
    }

    override fun showDurations(minDuration: Long, maxDuration: Long) {
        // Durations are in seconds, in steps of STEP. Example: min 3600 and max 10800 give 3600,
        // 5400, 7200, 9000 and 10800, listed as 60 to 180 minutes. A max below the min gives an
        // empty list.
        val durations = (minDuration..maxDuration step STEP).toList()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.fragment_reservation_duration)
            .setItems(durations.map { minutes(it) }.toTypedArray()) { _, which -> presenter.onDurationSelected(durations[which]) }
            .show()
    }

    override fun showDate(date: Long) {
        // 0 means no date and clears the field. Otherwise the date shows as hour:minute and then
        // day-month-year, in the device's default time zone.
        tvDate.text = if (date == 0L) "" else SimpleDateFormat("HH:mm dd-MM-yyyy").format(date)
    }

    override fun showDuration(duration: Long) {
        // 0 means no duration and clears the field.
        tvDuration.text = if (duration == 0L) "" else minutes(duration)
    }

    override fun enableReservationButton() {
        bgReservation.isEnabled = true
    }

    override fun disableReservationButton() {
        bgReservation.isEnabled = false
    }

    override fun showProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progress.visibility = View.GONE
    }

    override fun showNoTableMsg() = toast(R.string.reservation_no_table)

    override fun showSuccessReservationMsg() {
        // Not added to the back stack, so back does not return to the filled form.
        parentFragmentManager.beginTransaction().replace(R.id.container, ReservationAcceptedFragment()).commit()
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * Integer division drops leftover seconds: 5400 and 5430 both show 90 minutes.
     */
    private fun minutes(seconds: Long) = "${seconds / 60} ${getString(R.string.minutes)}"

    private fun toast(id: Int) = Toast.makeText(requireContext(), id, Toast.LENGTH_LONG).show()

    companion object {
        // Step between offered durations, in seconds (30 minutes).
        private const val STEP = 1800L
    }
}
