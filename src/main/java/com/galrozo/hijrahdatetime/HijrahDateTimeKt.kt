/*
 * Converts between HijrahDateTime and kotlinx LocalDateTime by way of epoch days, leaving the time
 * of day unchanged. It also turns a Hijrah date-time into an Instant by subtracting a fixed UTC
 * offset.
 */
@file:JvmName("HijrahDateTimeKt")

package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.internal.SECONDS_OF_DAY
import com.galrozo.hijrahdatetime.internal.SECONDS_OF_HOUR
import com.galrozo.hijrahdatetime.internal.SECONDS_OF_MINUTE
import kotlin.time.Instant
import kotlinx.datetime.FixedOffsetTimeZone
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

public fun LocalDateTime.toHijrahDateTime(): HijrahDateTime {
    val epochDay = this.date.toEpochDays()
    val hijrahDate = HijrahDate.fromEpochDays(epochDay)
    return hijrahDate.atTime(this.time)
}

public fun HijrahDateTime.toLocalDateTime(): LocalDateTime {
    val epochDay: Long = date.toEpochDays()
    return LocalDateTime(LocalDate.fromEpochDays(epochDay), this.time)
}

/**
 * Goes through the numeric constructor, so an invalid date or time throws
 * IllegalArgumentException.
 */
public fun HijrahDateTime.Companion.of(date: HijrahDate, time: LocalTime): HijrahDateTime =
    HijrahDateTime(date.year, date.month.number, date.day, time.hour, time.minute, time.second, time.nanosecond)


public fun HijrahDateTime.toInstant(timeZone: FixedOffsetTimeZone): Instant {
    // For example, epoch day 1 at 01:00:00 with a +01:00 offset gives 86400 + 3600 − 3600 = 86400
    // epoch seconds.
    val epochSeconds = date.toEpochDays() * SECONDS_OF_DAY + hour * SECONDS_OF_HOUR + minute * SECONDS_OF_MINUTE + second - timeZone.offset.totalSeconds
    return Instant.fromEpochSeconds(epochSeconds, nanosecond)
}
