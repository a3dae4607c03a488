package com.galmevio.shifu.data.net.api.firebaseAPI.utils

import java.util.concurrent.TimeUnit

/**
 * Firebase nodes kept per day are keyed by the day count: whole days since 1970-01-01 UTC.
 */
object TimeSpanUtil {
    /**
     * Truncates, so 129,600,000 ms (1.5 days) gives day 1; days are counted in UTC, not local
     * time.
     */
    fun currentDayCount(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())

    /**
     * The start of that day, in milliseconds since 1970-01-01 UTC.
     */
    fun convertDayCountToMilliseconds(dayCount: Long): Long = TimeUnit.DAYS.toMillis(dayCount)
}
