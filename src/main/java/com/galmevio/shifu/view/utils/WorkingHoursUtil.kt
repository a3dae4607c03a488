/*
 * Works out, from store settings, the time windows in which an order can be placed. It yields one
 * Period per day from today through orderForFutureDaysAllowed days ahead, and may put the rest of
 * yesterday's hours in front. getWorkingHoursPeriods walks the weekdays and asks getWorkingHours
 * for each day's entry. It turns the begin and end strings into timestamps shifted by whole days,
 * then trims them by the start and end offsets. getWorkingHours picks one entry from the list
 * built by getWorkingHoursList, which is a chosen point's own hours, a merged span across active
 * points, or the general hours in Constants.
 */
package com.galmevio.shifu.view.utils

import android.text.TextUtils
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours
import com.galmevio.shifu.view.customView.TimePickerPopupWindow
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

object WorkingHoursUtil {

    /**
     * Builds the whole list when called and wraps it in Single.just, so the clock is read at call
     * time, not on subscribe. The inclusive range gives orderForFutureDaysAllowed + 1 loop
     * entries, plus one at the front when yesterday's hours still cover the present.
     */
    fun getWorkingHoursPeriods(
        startOffset: Long,
        endOffset: Long,
        pointId: String?,
        constants: Constants,
        useDeliveryEnd: Boolean
    ): Single<List<TimePickerPopupWindow.Period>> {

        val periodList: MutableList<TimePickerPopupWindow.Period> = ArrayList()
        val calendar = Calendar.getInstance()
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7: Sunday 1 becomes 7 and
        // Monday 2 becomes 1.
        var day = if (calendar[Calendar.DAY_OF_WEEK] == 1) 7 else calendar[Calendar.DAY_OF_WEEK] - 1
        var period: TimePickerPopupWindow.Period
        // One day in milliseconds, 86,400,000, used to move a period onto another day.
        val dayTime: Long = 24 * 60 * 60 * 1000
        // Builds a Period from the stamps TimeParser gives for the begin time and for the end or
        // delivery end; the code below treats these as times on the current day.
        val workingHoursToPeriod: (WorkingHours) -> TimePickerPopupWindow.Period = { wH ->
            val openTime: Array<Int> = wH.getBeginHourAndMinute()
            val closeTime: Array<Int> =
                if (useDeliveryEnd) wH.getDeliveryEndHourAndMinute() else wH.getEndHourAndMinute()
            TimePickerPopupWindow.Period(
                TimeParser.getCurrentTimeStamp("${openTime[0]}:${openTime[1]}"),
                TimeParser.getCurrentTimeStamp("${closeTime[0]}:${closeTime[1]}")
            )
        }

        // Yesterday's hours may run past midnight into today
        if (!constants.blockCurrentDayOrder) {
            val yesterday = if (day - 1 < 1) 7 else day - 1
            val workingHourYesterday = getWorkingHours(yesterday, pointId, constants, useDeliveryEnd)
            if ("00:00" != workingHourYesterday.end && "00:00" != workingHourYesterday.begin) {
                period = workingHoursToPeriod(workingHourYesterday)
                // Moves both ends back one day; if start then lies after end, the hours cross
                // midnight and end gets the day back. Example: 18:00 to 02:00 gives yesterday
                // 18:00 to today 02:00.
                period = TimePickerPopupWindow.Period(
                    period.start!! - dayTime,
                    period.end!! - dayTime + if ((period.start!! - dayTime) > (period.end!! - dayTime)) dayTime else 0
                )
                // Kept only when the earliest allowed start, now plus startOffset, is still before
                // the trimmed end.
                if (Date().time + startOffset < period.end!! - endOffset) {
                    period = TimePickerPopupWindow.Period(
                        Date().time + startOffset,
                        period.end!! - endOffset
                    )
                    periodList.add(period)
                }
            }
        }
        for (i in 0..constants.orderForFutureDaysAllowed) {
            // A blocked current day still adds an empty Period and advances the weekday, so later
            // days keep their offset i.
            if (constants.blockCurrentDayOrder && i == 0) {
                day = if (++day > 7) 1 else day
                period = TimePickerPopupWindow.Period()
                periodList.add(period)
                continue
            }
            val workingHours = getWorkingHours(day, pointId, constants, useDeliveryEnd)
            // Begin and end both at 00:00 mark a closed day, which gets an empty Period.
            if ("00:00" == workingHours.end && "00:00" == workingHours.begin) {
                period = TimePickerPopupWindow.Period()
                periodList.add(period)
                day = if (++day > 7) 1 else day
                continue
            }
            val period1 = workingHoursToPeriod(workingHours)
            // Shifts the day's hours by i days and moves the end one more day for hours past
            // midnight. Example: i = 2 with 20:00 to 03:00 ends three days after today's 03:00.
            period = TimePickerPopupWindow.Period(
                i * dayTime + period1.start!!,
                i * dayTime + period1.end!! + if (i * dayTime + period1.start!! > i * dayTime + period1.end!!) dayTime else 0
            )
            when (i) {
                0 -> {
                    // Too late to order today, because now plus startOffset already passes the
                    // trimmed end.
                    if (Date().time + startOffset > period.end!! - endOffset) {
                        periodList.add(TimePickerPopupWindow.Period())
                        day = if (++day > 7) 1 else day
                        continue
                    }
                    // Start is the later of now and opening time, with startOffset added either
                    // way; end is pulled in by endOffset.
                    period =
                        TimePickerPopupWindow.Period(
                            if (Date().time + startOffset >= period.start!! + startOffset)
                                Date().time + startOffset
                            else
                                period.start!! + startOffset,
                            period.end!! - endOffset
                        )
                }
                else -> {
                    var start = period.start!!
                    var end = period.end!!
                    // No start margin when the previous day's period runs straight into this one
                    if (period.start != periodList[i - 1].end) {
                        start += startOffset
                    }
                    val workingHoursNextDay =
                        getWorkingHours(
                            if ((day + 1) > 7) 1 else day + 1,
                            pointId,
                            constants,
                            useDeliveryEnd
                        )
                    val nextDayStart = workingHoursToPeriod(workingHoursNextDay).start!!
                    // && binds tighter than ||, so endOffset comes off when the next weekday is
                    // closed or its start stamp from workingHoursToPeriod differs from end; only a
                    // matching start leaves end as it is.
                    if (("00:00" == workingHoursNextDay.end) && ("00:00" == workingHoursNextDay.begin) || nextDayStart != end
                    ) {
                        end -= endOffset
                    }
                    period = TimePickerPopupWindow.Period(start, end)
                }
            }
            periodList.add(period)
            day = if (++day > 7) 1 else day
        }
        return Single.just(periodList)
    }

    /**
     * Picks one entry for the day: an exact dayNumber match, else one with dayNumber 0, else the
     * first entry. An empty list yields a default WorkingHours.
     */
    private fun getWorkingHours(
        day: Int,
        pointId: String?,
        constants: Constants,
        isDelivery: Boolean
    ): WorkingHours {
        val workingHoursList = getWorkingHoursList(day, pointId, constants, isDelivery)
        if (workingHoursList.isEmpty()) return WorkingHours()
        val workingHours = workingHoursList.firstOrNull { it.dayNumber == day }
            ?: workingHoursList.firstOrNull { it.dayNumber == 0 }
        return workingHours
            ?: workingHoursList[0]
    }

    /**
     * Gives the chosen point's own hours when some point has hours and pointId is given. Gives one
     * merged entry when some point has hours but pointId is null. Otherwise, or whenever the
     * result is still null, it gives constants.workingHours.
     */
    private fun getWorkingHoursList(
        day: Int,
        pointId: String?,
        constants: Constants,
        isDelivery: Boolean
    ): List<WorkingHours> {
        // Only tested for null, as a sign that at least one point has its own hours.
        val constantWorkingHours = constants.pointStoreList.firstOrNull { it.workingHours != null }
        var workingHours: List<WorkingHours>? = null
        when {
            constantWorkingHours != null && pointId != null -> {
                workingHours = constants.pointStoreList
                    .firstOrNull { it.id == pointId }
                    ?.workingHours
            }
            constantWorkingHours != null -> {
                // Widest span of the active points' hours for the day
                val minOpenTime = arrayOf("24:00")
                val maxCloseTime = arrayOf("00:00")
                val deliveryCloseTime = arrayOf("00:00")
                val pointHasWorkHours = booleanArrayOf(false)
                // The stream runs synchronously on this thread and subscribe() returns once all
                // items are handled, so the arrays are filled before they are read below. The flag
                // set for a point is still in place while that point's items pass the filters.
                Observable.fromIterable(constants.pointStoreList)
                    .filter { it.active == true }
                    .flatMap {
                        when {
                            it.workingHours == null -> {
                                // A point without its own hours adds the general
                                // constants.workingHours instead.
                                pointHasWorkHours[0] = false
                                Observable.fromIterable(constants.workingHours)
                            }
                            else -> {
                                // True when this point has an entry for the requested day.
                                pointHasWorkHours[0] = Observable.fromIterable(it.workingHours)
                                    .filter { wH -> wH.dayNumber == day }
                                    .map { true }
                                    .firstOrError()
                                    .onErrorReturn { false }
                                    .blockingGet()
                                Observable.fromIterable(it.workingHours)
                            }
                        }
                    }
                    .filter { "00:00" != it.begin || "00:00" != it.end }
                    .filter {
                        // Points with an entry for the day use only that entry; the others use
                        // entries whose dayNumber is outside 1..7, such as 0.
                        if (pointHasWorkHours[0])
                            day == it.dayNumber
                        else
                            it.dayNumber !in 1..7
                    }
                    .doOnNext { wH ->
                        var open = wH.begin
                        var close = wH.end
                        var deliveryClose =
                            if (TextUtils.isEmpty(wH.deliveryEnd))
                                wH.end
                            else
                                wH.deliveryEnd

                        // Pads to five characters so that string comparison follows time order:
                        // 9:00 becomes 09:00, which sorts before 10:00.
                        if (open!!.length < 5)
                            open = "0$open"

                        if (close!!.length < 5)
                            close = "0$close"

                        if (deliveryClose!!.length < 5)
                            deliveryClose = "0$deliveryClose"

                        if (minOpenTime[0] > open)
                            minOpenTime[0] = open
                        // Compares delivery close when isDelivery is set, else close, and updates
                        // both together so they come from the same entry. Example: 09:00 to 18:00
                        // and 08:30 to 20:00 merge to 08:30 to 20:00.
                        if ((if (isDelivery) deliveryCloseTime else maxCloseTime)[0] < if (isDelivery) deliveryClose else close) {
                            maxCloseTime[0] = close
                            deliveryCloseTime[0] = deliveryClose
                        }
                    }.subscribe()
                val dayHours = WorkingHours()
                dayHours.end = maxCloseTime[0]
                dayHours.begin = minOpenTime[0]
                dayHours.deliveryEnd = deliveryCloseTime[0]
                // Kept only if the span opens before it closes. With no matching entries, 00:00 is
                // not greater than 24:00, so the general hours are used.
                if (maxCloseTime[0] > minOpenTime[0])
                    workingHours = listOf(dayHours)
            }
        }
        return workingHours ?: constants.workingHours
    }
}
