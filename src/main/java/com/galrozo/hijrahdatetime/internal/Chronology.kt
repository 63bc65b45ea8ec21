/*
 * Answers calendar questions for HijrahDate by building java.time Hijrah dates from the JDK
 * chronology: month and year lengths, day checks, ordering, weekday, day of year, and the first
 * and last supported dates. Month and year lengths go through firstDayOf, so a year outside the
 * data fails with IllegalArgumentException before any lookup.
 */
package com.galrozo.hijrahdatetime.internal

import com.galrozo.hijrahdatetime.HijrahDate
import java.time.chrono.HijrahChronology
import java.time.temporal.ChronoField
import kotlinx.datetime.DayOfWeek

/**
 * The years that the chronology's Umm al-Qura data covers.
 */
private val supportedYears = HijrahChronology.INSTANCE.range(ChronoField.YEAR)

/**
 * Checks the year first: the Java date of a year past the data throws an index exception instead
 * of a DateTimeException.
 */
private fun firstDayOf(year: Int, month: Int): java.time.chrono.HijrahDate {
    require(supportedYears.isValidValue(year.toLong())) { "Invalid year: $year" }
    return HijrahChronology.INSTANCE.date(year, month, 1)
}

internal fun Int.getLengthOfYear(): Int = firstDayOf(this, 1).lengthOfYear()

internal fun Int.getLengthOfMonth(month: Int): Int = firstDayOf(this, month).lengthOfMonth()

/**
 * Assumes the month is already a valid HijrahMonth; a day of 0, or one past the month's length
 * such as 30 in a 29-day month, fails with IllegalArgumentException.
 */
internal fun validateYearAndDay(date: HijrahDate) {
    val length = date.year.getLengthOfMonth(date.month.number)
    require(date.day in 1..length) { "Invalid day: ${date.day}, must be in 1..$length" }
}

/**
 * Months compare by enum order, which is the same order as their numbers.
 */
internal fun compareDates(a: HijrahDate, b: HijrahDate): Int =
    compareValuesBy(a, b, { it.year }, { it.month }, { it.day })

internal fun getDayOfWeek(date: HijrahDate): DayOfWeek =
    DayOfWeek(date.toJavaHijrahDate().get(ChronoField.DAY_OF_WEEK))

internal fun getDayOfYear(date: HijrahDate): Int = date.toJavaHijrahDate().get(ChronoField.DAY_OF_YEAR)

internal val minHijrahDate: HijrahDate = HijrahDate(supportedYears.minimum.toInt(), 1, 1)

/**
 * The last day of month 12 of the last supported year, with its length read from the data; the
 * tests expect 1600-12-30.
 */
internal val maxHijrahDate: HijrahDate = supportedYears.maximum.toInt().let { year ->
    HijrahDate(year, MONTHS_OF_YEAR, year.getLengthOfMonth(MONTHS_OF_YEAR))
}
