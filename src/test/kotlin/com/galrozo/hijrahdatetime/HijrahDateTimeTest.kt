/*
 * Tests HijrahDateTime at 13:45:30 on 1 Ramadan 1445: building it from a date and a time, reading
 * its fields, and converting to Gregorian date-times and to instants in a fixed +03:00 zone.
 */
package com.galrozo.hijrahdatetime

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.time.Instant
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.FixedOffsetTimeZone
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.UtcOffset

class HijrahDateTimeTest {
    private val dateTime = HijrahDateTime(1445, 9, 1, 13, 45, 30, 0)
    private val plus3 = FixedOffsetTimeZone(UtcOffset(hours = 3))

    @Test
    fun makesDateTimesAndReadsTheirFields() {
        assertEquals(dateTime, HijrahDate(1445, 9, 1).atTime(LocalTime(13, 45, 30)))
        assertEquals(dateTime, HijrahDateTime.of(HijrahDate(1445, 9, 1), LocalTime(13, 45, 30)))
        assertEquals(HijrahDate(1445, 9, 1), dateTime.date)
        assertEquals(HijrahMonth.RAMADAN, dateTime.month)
        assertEquals(DayOfWeek.MONDAY, dateTime.dayOfWeek)
        // day is the day of the month, 1 here, and dayOfYear matches the 237 of the date tests.
        assertEquals(listOf(1445, 1, 237, 13, 45, 30), listOf(dateTime.year, dateTime.day, dateTime.dayOfYear, dateTime.hour, dateTime.minute, dateTime.second))
        assertFailsWith<IllegalArgumentException> { HijrahDateTime(1445, 9, 1, 25, 0, 0, 0) }
    }

    @Test
    fun convertsToAndFromLocalDateTimeAndInstants() {
        val local = LocalDateTime(2024, 3, 11, 13, 45, 30)
        assertEquals(local, dateTime.toLocalDateTime())
        assertEquals(dateTime, local.toHijrahDateTime())
        val instant = Instant.parse("2024-03-11T10:45:30Z")
        // In a +03:00 zone, 13:45:30 local time is 10:45:30 UTC.
        assertEquals(instant, dateTime.toInstant(plus3))
        assertEquals(dateTime, instant.toHijrahDateTime(plus3))
        // Midnight at +03:00 is 21:00 UTC on the Gregorian day before.
        assertEquals(Instant.parse("2024-03-10T21:00:00Z"), HijrahDate(1445, 9, 1).atStartOfDay(plus3))
    }

    @Test
    fun instantsBeforeTheEpochFallOnThePreviousDay() {
        // One second before the epoch must land on 23:59:59 of 31 December 1969, not move forward
        // into 1 January 1970.
        val dateTime = Instant.fromEpochSeconds(-1).toHijrahDateTime(TimeZone.UTC)
        assertEquals(LocalDateTime(1969, 12, 31, 23, 59, 59), dateTime.toLocalDateTime())
    }
}
