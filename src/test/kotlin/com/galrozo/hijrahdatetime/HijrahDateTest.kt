/*
 * Tests HijrahDate against fixed dates around 1 Ramadan 1445, which is Monday 11 March 2024 in the
 * Gregorian calendar. The cases cover construction and range limits, equality and order,
 * conversions, arithmetic by each unit and by periods, field adjustment, weekday search, ranges
 * and the year-month. The expected values depend on the month lengths of the chronology data, such
 * as 29 days for Shaban 1445 and 30 for Ramadan.
 */
package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.yearmonth.HijrahYearMonth
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.DateTimeArithmeticException
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate

class HijrahDateTest {
    private val ramadan1 = HijrahDate(1445, 9, 1)

    @Test
    fun makesDatesAndChecksTheirFields() {
        assertEquals(DayOfWeek.MONDAY, ramadan1.dayOfWeek)
        // 237 means months 1 to 8 of 1445 hold 236 days together, and Ramadan 1 is the next day.
        assertEquals(237, ramadan1.dayOfYear)
        assertEquals(HijrahMonth.RAMADAN, ramadan1.month)
        // Ramadan 1445 has 30 days, so day 31 fails; month 13 fails as no such month exists; year
        // 1601 lies past the last supported year.
        assertFailsWith<IllegalArgumentException> { HijrahDate(1445, 9, 31) }
        assertFailsWith<IllegalArgumentException> { HijrahDate(1445, 13, 1) }
        assertFailsWith<IllegalArgumentException> { HijrahDate(1601, 1, 1) }
        // MIN and MAX are the first and last dates of the supported years; the epoch-day checks
        // tie them to fixed Gregorian days.
        assertEquals(HijrahDate(1300, 1, 1), HijrahDate.MIN)
        assertEquals(-31826, HijrahDate.MIN.toLocalDate().toEpochDays())
        assertEquals(HijrahDate(1600, 12, 30), HijrahDate.MAX)
        assertEquals(74838, HijrahDate.MAX.toLocalDate().toEpochDays())
    }

    @Test
    fun equalDatesAreEqualAndDatesOrderByDay() {
        assertEquals(HijrahDate(1445, 9, 1), ramadan1)
        // Equal dates must also give equal hash codes.
        assertEquals(HijrahDate(1445, 9, 1).hashCode(), ramadan1.hashCode())
        assertTrue(ramadan1 < HijrahDate(1445, 9, 2))
        assertTrue(ramadan1 > HijrahDate(1444, 12, 29))
    }

    @Test
    fun convertsToAndFromLocalDateAndJavaHijrahDate() {
        assertEquals(LocalDate(2024, 3, 11), ramadan1.toLocalDate())
        assertEquals(ramadan1, LocalDate(2024, 3, 11).toHijrahDate())
        assertEquals(JavaHijrahDate.of(1445, 9, 1), ramadan1.toJavaHijrahDate())
        assertEquals(ramadan1, JavaHijrahDate.of(1445, 9, 1).toKotlinHijrahDate())
    }

    @Test
    fun addsAndSubtracts() {
        assertEquals(HijrahDate(1445, 9, 11), ramadan1.plusDays(10))
        // Day 30 is the last of Ramadan 1445, so one more day rolls into Shawwal.
        assertEquals(HijrahDate(1445, 10, 1), HijrahDate(1445, 9, 30).plusDays(1))
        assertEquals(HijrahDate(1445, 8, 29), ramadan1.minusDays(1))
        assertEquals(HijrahDate(1445, 9, 15), ramadan1.plusWeeks(2))
        // Shaban 1445 has 29 days, so 7 days before Ramadan 1 is Shaban 23.
        assertEquals(HijrahDate(1445, 8, 23), ramadan1.minusWeeks(1))
        // Month 9 plus 5 is month 14, which wraps to month 2 of 1446.
        assertEquals(HijrahDate(1446, 2, 1), ramadan1.plusMonths(5))
        // Month 9 minus 9 borrows a year and lands on month 12 of 1444.
        assertEquals(HijrahDate(1444, 12, 1), ramadan1.minusMonths(9))
        assertEquals(HijrahDate(1447, 9, 1), ramadan1.plusYears(2))
        assertEquals(HijrahDate(1444, 9, 1), ramadan1.minusYears(1))
        // A quarter adds 3 months and a century 100 years.
        assertEquals(HijrahDate(1445, 12, 1), ramadan1.plus(1, DateTimeUnit.QUARTER))
        assertEquals(HijrahDate(1345, 9, 1), ramadan1.minus(1, DateTimeUnit.CENTURY))
        // Shawwal 1445 has 29 days, so day 30 clamps to 29 instead of spilling into the next
        // month.
        assertEquals(HijrahDate(1445, 10, 29), HijrahDate(1445, 9, 30).plusMonths(1))
        // Stepping past MAX or MIN, or by enough years or months to leave 1300 to 1600, fails with
        // DateTimeArithmeticException.
        assertFailsWith<DateTimeArithmeticException> { HijrahDate.MAX.plusDays(1) }
        assertFailsWith<DateTimeArithmeticException> { HijrahDate.MIN.minusDays(1) }
        assertFailsWith<DateTimeArithmeticException> { ramadan1.plusYears(200) }
        assertFailsWith<DateTimeArithmeticException> { ramadan1.minusMonths(12 * 200) }
    }

    @Test
    fun addsAndSubtractsDatePeriods() {
        val date = HijrahDate(1445, 9, 10)
        // Worked: 1445-09-10 plus 1 year is 1446-09-10, plus 2 months 1446-11-10, plus 3 days
        // 1446-11-13.
        assertEquals(HijrahDate(1446, 11, 13), date.plus(DatePeriod(years = 1, months = 2, days = 3)))
        assertEquals(HijrahDate(1445, 9, 7), date.plus(DatePeriod(days = -3)))
        assertEquals(HijrahDate(1444, 7, 7), date.minus(DatePeriod(years = 1, months = 2, days = 3)))
        // Subtracting a negative period adds it, so minus -1 month gives Shawwal 10.
        assertEquals(HijrahDate(1445, 10, 10), date.minus(DatePeriod(months = -1)))
    }

    @Test
    fun adjustsFields() {
        // with(value, DAY) sets the day of the month; WEEK cannot be set this way and fails below.
        assertEquals(HijrahDate(1445, 9, 20), ramadan1.with(20, DateTimeUnit.DAY))
        assertEquals(HijrahDate(1445, 9, 29), ramadan1.withDayOfMonth(29))
        assertEquals(HijrahDate(1445, 3, 1), ramadan1.withMonth(3))
        assertEquals(HijrahDate(1445, 12, 1), ramadan1.withMonth(HijrahMonth.DHU_AL_HIJJAH))
        assertEquals(HijrahDate(1400, 9, 1), ramadan1.withYear(1400))
        assertEquals(HijrahDate(1445, 9, 30), ramadan1.withLastDayOfMonth())
        // Shaban 1445 ends on its 29th day, Ramadan on its 30th.
        assertEquals(HijrahDate(1445, 8, 29), HijrahDate(1445, 8, 3).withLastDayOfMonth())
        assertFailsWith<IllegalArgumentException> { ramadan1.withDayOfMonth(31) }
        assertFailsWith<IllegalArgumentException> { ramadan1.withYear(1601) }
        assertFailsWith<IllegalArgumentException> { ramadan1.with(1, DateTimeUnit.WEEK) }
    }

    @Test
    fun adjustsToDaysOfWeek() {
        // Ramadan 1 is a Monday: the next Friday is 4 days on, the previous one 3 days back at
        // Shaban 27. For Monday itself, next and previous move a whole week, while the same-or
        // forms return the date unchanged.
        assertEquals(HijrahDate(1445, 9, 5), ramadan1.withNextDayOfWeek(DayOfWeek.FRIDAY))
        assertEquals(HijrahDate(1445, 8, 27), ramadan1.withPreviousDayOfWeek(DayOfWeek.FRIDAY))
        assertEquals(HijrahDate(1445, 9, 8), ramadan1.withNextDayOfWeek(DayOfWeek.MONDAY))
        assertEquals(HijrahDate(1445, 8, 23), ramadan1.withPreviousDayOfWeek(DayOfWeek.MONDAY))
        assertEquals(ramadan1, ramadan1.withSameOrNextDayOfWeek(DayOfWeek.MONDAY))
        assertEquals(ramadan1, ramadan1.withSameOrPreviousDayOfWeek(DayOfWeek.MONDAY))
        assertEquals(HijrahDate(1445, 9, 5), ramadan1.withSameOrNextDayOfWeek(DayOfWeek.FRIDAY))
        assertEquals(HijrahDate(1445, 8, 27), ramadan1.withSameOrPreviousDayOfWeek(DayOfWeek.FRIDAY))
    }

    @Test
    fun iteratesRanges() {
        val end = HijrahDate(1445, 10, 2)
        val range = HijrahDate(1445, 9, 29)..end
        assertEquals(listOf(HijrahDate(1445, 9, 29), HijrahDate(1445, 9, 30), HijrahDate(1445, 10, 1), end), range.toList())
        assertTrue(HijrahDate(1445, 10, 1) in range)
        assertFalse(HijrahDate(1445, 10, 3) in range)
        assertEquals(end, range.endInclusive)
        assertEquals(listOf(HijrahDate(1445, 9, 29), HijrahDate(1445, 9, 30)), (HijrahDate(1445, 9, 29) rangeUntil HijrahDate(1445, 10, 1)).toList())
        assertTrue((ramadan1 rangeUntil ramadan1).isEmpty())
        assertFalse((ramadan1..ramadan1).isEmpty())
        assertEquals(listOf(HijrahDate(1445, 9, 2), ramadan1, HijrahDate(1445, 8, 29)), (HijrahDate(1445, 9, 2) downTo HijrahDate(1445, 8, 29)).toList())
    }

    @Test
    fun givesTheYearMonth() {
        assertEquals(HijrahYearMonth(1445, HijrahMonth.RAMADAN), ramadan1.yearMonth)
    }
}
