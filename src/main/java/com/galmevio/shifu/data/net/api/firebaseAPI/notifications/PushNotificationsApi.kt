/*
 * Turns the per-day message lists in the city's push notification constants into sorted
 * PushNotification lists. The private implementation resolves a Flowable<Constants> from Kodein
 * and maps each emission. Every message becomes a notification with id "<day>_<index>", a date
 * from the day count and its index as order, and then the list is sorted. A companion function
 * compares such ids, and createApi returns the implementation.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.notifications

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable

import com.galmevio.shifu.data.net.api.firebaseAPI.utils.TimeSpanUtil

interface PushNotificationsApi {

    fun getNotifications(): Flowable<List<PushNotification>>

    companion object {

        // Ids have the form "<day>_<index>"; compares by day, then by index
        @JvmStatic
        fun compareItemsIds(id1: String, id2: String): Int {
            val splitId1 = id1.split("_")
            val splitId2 = id2.split("_")
            // A part that isn't an integer makes toInt throw NumberFormatException.
            val day1 = splitId1[0].toInt()
            val day2 = splitId2[0].toInt()

            // Only the sign matters: "4_0" against "3_9" gives 1, while "3_2" against "3_5" falls
            // through and gives -3.
            if (day1 != day2) return day1 - day2

            // An id without "_" splits into one part, so indexing [1] throws when the days tie.
            val order1 = splitId1[1].toInt()
            val order2 = splitId2[1].toInt()

            return order1 - order2
        }

        fun createApi(): PushNotificationsApi = PushNotificationsApiImpl()
    }

    private class PushNotificationsApiImpl : PushNotificationsApi {

        /**
         * Resolved once per instance, so every getNotifications call maps this same stream.
         */
        private val constants: Flowable<Constants> = KodeinX.kodein.instance()

        override fun getNotifications(): Flowable<List<PushNotification>> {
            return constants
                    .map { it.city.pushNotifications }
                    .map { allMessages ->
                        val result = ArrayList<PushNotification>()
                        allMessages.forEach { (day, messages) ->
                            messages.forEachIndexed { index, messageText ->
                                val messageId = day + "_" + index
                                // All messages of one day share this date, so the comparator below
                                // falls back to their order.
                                val messageDate = TimeSpanUtil.convertDayCountToMilliseconds(day.toLong())
                                result.add(PushNotification(messageId, messageDate, index, messageText))
                            }
                        }
                        // Newest date first; within the same date, higher order first
                        result.sortWith(Comparator { o1, o2 ->
                            when {
                                // Within a day, orders 0 and 2 give 2 - 0 = 2, so order 2 sorts
                                // first.
                                o1.date == o2.date -> o2.order - o1.order
                                o2.date > o1.date -> 1
                                o2.date < o1.date -> -1
                                else -> 0
                            }
                        })

                        // Returns a read-only List over the sorted result.
                        result.toList()
                    }
        }
    }
}
