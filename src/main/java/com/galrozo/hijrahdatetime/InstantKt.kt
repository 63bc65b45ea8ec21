@file:JvmName("InstantKt")

package com.galrozo.hijrahdatetime

import kotlin.time.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

public fun Instant.toHijrahDateTime(timeZone: TimeZone): HijrahDateTime {
    // The offset is taken at this instant, so the zone's rule changes apply.
    val offsetSeconds: Int = timeZone.offsetAt(this).totalSeconds

    val relativeEpochSeconds: Long = this.epochSeconds + offsetSeconds
    // Floor division, so instants before the epoch fall on the previous day
    val epochDay: Long = if (relativeEpochSeconds >= 0) relativeEpochSeconds / 86400
        else (relativeEpochSeconds - 86400 + 1) / 86400
    // Keeps the remainder non-negative. For example, -1 gives 86399, which is 23:59:59 on the
    // previous day.
    var remainingSeconds = (relativeEpochSeconds % 86400 + 86400) % 86400

    val hours = (remainingSeconds / 3600).toInt()
    remainingSeconds %= 3600
    val minutes = (remainingSeconds / 60).toInt()
    val seconds = (remainingSeconds % 60).toInt()

    val date = HijrahDate.fromEpochDays(epochDay)
    // The offset is whole seconds, so nanoseconds carry over unchanged.
    val time = LocalTime(hours, minutes, seconds, this.nanosecondsOfSecond)

    return date.atTime(time)
}
