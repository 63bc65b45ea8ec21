/*
 * Converts an Instant to the Hijrah date-time shown on the wall clock in a time zone. It adds the
 * zone's offset at that instant, splits the resulting local seconds into an epoch day and a time
 * of day, then maps the day through HijrahDate.fromEpochDays. The offset is a whole number of
 * seconds, so nanoseconds pass through unchanged.
 */
@file:JvmName("InstantKt")

package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.internal.SECONDS_OF_DAY
import com.galrozo.hijrahdatetime.internal.SECONDS_OF_HOUR
import com.galrozo.hijrahdatetime.internal.SECONDS_OF_MINUTE
import kotlin.time.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

public fun Instant.toHijrahDateTime(timeZone: TimeZone): HijrahDateTime {
    // Taking the offset at this instant means a zone with changing offsets contributes the one in
    // force at that moment.
    val offsetSeconds: Int = timeZone.offsetAt(this).totalSeconds

    val relativeEpochSeconds: Long = this.epochSeconds + offsetSeconds
    // Floor division, so instants before the epoch fall on the previous day
    val epochDay: Long = if (relativeEpochSeconds >= 0) relativeEpochSeconds / SECONDS_OF_DAY
        else (relativeEpochSeconds - SECONDS_OF_DAY + 1) / SECONDS_OF_DAY
    // For example, local seconds of −1 give epochDay (−1 − 86400 + 1) / 86400 = −1 and remaining
    // seconds (−1 % 86400 + 86400) % 86400 = 86399, which is 23:59:59 on the previous day.
    var remainingSeconds = (relativeEpochSeconds % SECONDS_OF_DAY + SECONDS_OF_DAY) % SECONDS_OF_DAY

    val hours = (remainingSeconds / SECONDS_OF_HOUR).toInt()
    remainingSeconds %= SECONDS_OF_HOUR
    val minutes = (remainingSeconds / SECONDS_OF_MINUTE).toInt()
    val seconds = (remainingSeconds % SECONDS_OF_MINUTE).toInt()

    val date = HijrahDate.fromEpochDays(epochDay)
    val time = LocalTime(hours, minutes, seconds, this.nanosecondsOfSecond)

    return date.atTime(time)
}
