/*
 * Stores one day's opening time, closing time and optional delivery end as "HH:mm" text. Each is
 * turned into an [hour, minute] pair, with default values when the text cannot be read.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class WorkingHours {
    var dayNumber = 0
    var begin = "10:00"
    var end = "22:00"
    var deliveryEnd : String? = null

    fun getBeginHourAndMinute(): Array<Int> {
        return convertToWorkingArray(begin, 10)
    }

    fun getEndHourAndMinute(): Array<Int> {
        return convertToWorkingArray(end, 22)
    }

    fun getDeliveryEndHourAndMinute(): Array<Int> {
        // A null or empty deliveryEnd falls back to the closing time.
        return if(deliveryEnd.isNullOrEmpty())convertToWorkingArray(end, 22)
        else convertToWorkingArray(deliveryEnd!!, 22)
    }

    private fun convertToWorkingArray(textHour: String, defaultHour: Int): Array<Int> {
        val splitBegin = textHour.split(":")
        // "9:30" gives [9, 30], "xx:15" with default 10 gives [10, 15], and "2200" has no colon,
        // so it gives [default, 0].
        return if (splitBegin.size == 2) {
            arrayOf(splitBegin[0].toIntOrNull() ?: defaultHour, splitBegin[1].toIntOrNull() ?: 0)
        } else {
            arrayOf(defaultHour, 0)
        }
    }
}
