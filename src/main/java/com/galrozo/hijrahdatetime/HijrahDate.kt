package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.format.HijrahDateTimeFormat
import com.galrozo.hijrahdatetime.format.getJavaFormatter
import com.galrozo.hijrahdatetime.internal.BASE_GREGORIAN_EPOCH_DAY
import com.galrozo.hijrahdatetime.internal.DAYS_OF_WEEK
import com.galrozo.hijrahdatetime.internal.LEAP_YEAR_LENGTH
import com.galrozo.hijrahdatetime.internal.MONTHS_OF_YEAR
import com.galrozo.hijrahdatetime.internal.QUARTERS_OF_YEAR
import com.galrozo.hijrahdatetime.internal.WEEKS_OF_MONTH
import com.galrozo.hijrahdatetime.internal.compareDates
import com.galrozo.hijrahdatetime.internal.getDayOfWeek
import com.galrozo.hijrahdatetime.internal.getDayOfYear
import com.galrozo.hijrahdatetime.internal.getLengthOfMonth
import com.galrozo.hijrahdatetime.internal.getLengthOfYear
import com.galrozo.hijrahdatetime.internal.maxHijrahDate
import com.galrozo.hijrahdatetime.internal.minHijrahDate
import com.galrozo.hijrahdatetime.internal.validateYearAndDay
import com.galrozo.hijrahdatetime.serializers.HijrahDateComponentsSerializer

import java.time.chrono.HijrahChronology
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAccessor

import kotlin.time.Instant
import kotlinx.datetime.DateTimeArithmeticException
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.isoDayNumber
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * A date in the Hijri calendar.
 *
 * This uses the [JavaHijrahDate] backed by [HijrahChronology].
 *
 * @property year The year of the date.
 * @property month The [HijrahMonth] of the date.
 * @property day The day of the month.
 *
 * @see JavaHijrahDate
 * @see HijrahChronology
 */
@Serializable(HijrahDateComponentsSerializer::class)
public class HijrahDate private constructor(
    public val year: Int,
    public val month: HijrahMonth,
    public val day: Int,
) : Comparable<HijrahDate> {

    /**
     * Construct a Hijrah date for the given [year], [month] and [day]
     * @throws IllegalArgumentException If creating the date is not possible with the given parameters
     */
    public constructor(year: Int, month: Int, day: Int) : this(year, HijrahMonth.of(month), day) {
        // HijrahMonth.of checks the month. Year and day are checked here after the fields are set,
        // against the chronology's month lengths and supported range.
        validateYearAndDay(this)
    }


    /** The [DayOfWeek] of the current date. */
    public val dayOfWeek: DayOfWeek
        get() = getDayOfWeek(this)

    /** The day of the year. */
    public val dayOfYear: Int
        get() = getDayOfYear(this)

    override fun compareTo(other: HijrahDate): Int = compareDates(this, other)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HijrahDate) return false
        // Equality is by the day the date denotes, not by identity.
        return this.toEpochDays() == other.toEpochDays()
    }

    /**
     * Equal dates have the same year, month and day, so hashing the Java date agrees with equals.
     */
    override fun hashCode(): Int = toJavaHijrahDate().hashCode()


    /**
     * Converts this date to a [JavaHijrahDate].
     */
    public fun toJavaHijrahDate(): JavaHijrahDate {
        return JavaHijrahDate.of(year, month.number, day)
    }

    /**
     * Formats this date with the specified [format].
     */
    public fun format(format: HijrahDateTimeFormat): String =
        getJavaFormatter(format).format(toJavaHijrahDate())

    override fun toString(): String {
        return toJavaHijrahDate().toString()
    }


    public companion object {

        /**
         * Parse a date from a [string] with the specified [format].

         * @throws IllegalArgumentException if input has an invalid format.
         */
        public fun parse(string: String, format: HijrahDateTimeFormat): HijrahDate {
            try {
                // Forces fields to resolve in the Hijrah calendar whatever chronology the format
                // carries.
                val javaHijrahDate = getJavaFormatter(format)
                    .withChronology(HijrahChronology.INSTANCE)
                    .parse(string, ::parseFrom)
                return javaHijrahDate.toKotlinHijrahDate()
            } catch (e: DateTimeParseException) {
                // Callers see only IllegalArgumentException, as documented. Failures inside
                // parseFrom are wrapped into DateTimeParseException by the formatter, so they end
                // up here too.
                throw IllegalArgumentException(e.message)
            }
        }

        /**
         * Parse a date from a [string] with the specified [format], if not possible returns null.
         */
        public fun parseOrNull(string: String, format: HijrahDateTimeFormat): HijrahDate? =
            runCatching { parse(string, format) }.getOrNull()

        /**
         * Fails when the parsed fields do not resolve to a full Hijrah date.
         */
        private fun parseFrom(temporal: TemporalAccessor) = JavaHijrahDate.from(temporal)

        /**
         * Returns minimum/maximum platform specific Hijri date
         */
        public val MIN: HijrahDate get() = minHijrahDate
        /**
         * Bounds come from the platform's Hijrah calendar data, not fixed constants.
         */
        public val MAX: HijrahDate get() = maxHijrahDate

        /**
         * The [KSerializer] for [HijrahDate].
         */
        public fun serializer(): KSerializer<HijrahDate> = HijrahDateComponentsSerializer
    }
}

/**
 * A year is treated as leap exactly when its length is 355 days.
 */
public val HijrahDate.isLeapYear: Boolean
    get() = year.getLengthOfYear() == LEAP_YEAR_LENGTH

/**
 * Converts a [LocalDate] to the equivalent [HijrahDate].
 *
 * The conversion performed is a linear shift based on the epoch days, since
 * `HijrahDate.fromEpochDays(0L)` is the same date as `LocalDate.fromEpochDays(0L)`
 */
public fun LocalDate.toHijrahDate(): HijrahDate = HijrahDate.fromEpochDays(toEpochDays())

/**
 * Converts a [HijrahDate] to the equivalent [LocalDate].
 *
 * The conversion performed is a linear shift based on the epoch days, since
 * `HijrahDate.fromEpochDays(0L)` is the same date as `LocalDate.fromEpochDays(0L)`
 */
public fun HijrahDate.toLocalDate(): LocalDate = LocalDate.fromEpochDays(toEpochDays())

/**
 * Returns a new [HijrahDate] by adding the specified number of days.
 *
 * @param value the number of days to add
 * @throws DateTimeArithmeticException if the resulting year is out of range
 */
public fun HijrahDate.plusDays(value: Int): HijrahDate {
    // Staying inside the current month is handled directly, which avoids the linear walk through
    // toEpochDays and fromEpochDays.
    try {
        val newDay = day + value
        return if (newDay in 1..year.getLengthOfMonth(month.number)) {
            HijrahDate(year, month.number, newDay)
        } else {
            HijrahDate.fromEpochDays(toEpochDays() + value)
        }
    } catch (e: IllegalArgumentException) {
        // Construction failures surface as IllegalArgumentException and are rethrown as the
        // arithmetic exception documented for callers.
        throw DateTimeArithmeticException(
            "Hijrah date out of range", e
        )
    }
}

/**
 * Returns a new [HijrahDate] by adding the specified number of [months].
 *
 * If the resulting day-of-month is invalid for the target (year, month),
 * it is adjusted to the maximum valid day-of-month for that (year, month).
 *
 * @param value the number of months to add
 * @throws DateTimeArithmeticException if the resulting year is out of range
 */
public fun HijrahDate.plusMonths(value: Int): HijrahDate {
    try {
        // Months are counted from year 0 so that division and remainder give the new year and
        // month. For example, month 11 of 1445 plus 3 gives 17353, which is 1446 and month 2.
        val totalMonths = year * MONTHS_OF_YEAR + (month.number - 1) + value
        val newYear = totalMonths / MONTHS_OF_YEAR
        val newMonth = totalMonths % MONTHS_OF_YEAR + 1
        val maxDaysInNewMonth = newYear.getLengthOfMonth(newMonth)
        // The day is clamped, so day 30 moved into a 29-day month becomes 29.
        val newDay = minOf(day, maxDaysInNewMonth)
        return HijrahDate(newYear, newMonth, newDay)
    } catch (e: IllegalArgumentException) {
        throw DateTimeArithmeticException(
            "Hijrah date out of range", e
        )
    }
}

/**
 * Returns a new [HijrahDate] by adding the specified number of [weeks].
 *
 * @param value the number of weeks to add
 * @throws DateTimeArithmeticException if the resulting year is out of range
 */
public fun HijrahDate.plusWeeks(value: Int): HijrahDate =
    plusDays(value * DAYS_OF_WEEK)

/**
 * Returns a new [HijrahDate] by adding the specified number of [years].
 *
 * If the resulting day-of-month is invalid for the target (year, month),
 * it is adjusted to the maximum valid day-of-month for that (year, month).
 *
 * @param value the number of years to add
 * @throws DateTimeArithmeticException if the resulting year is out of range
 */
public fun HijrahDate.plusYears(value: Int): HijrahDate {
    try {
        val newYear = year + value
        // The month is kept and only the day is clamped to that month's length in the new year.
        val maxDaysInMonth = newYear.getLengthOfMonth(month.number)
        val newDay = minOf(day, maxDaysInMonth)
        return HijrahDate(newYear, month.number, newDay)
    } catch (e: IllegalArgumentException) {
        throw DateTimeArithmeticException(
            "Hijrah date out of range", e
        )
    }
}

/**
 * Returns a new [HijrahDate] by subtracting the specified number of days.
 *
 * @param value the number of days to subtract
 * @throws DateTimeArithmeticException if the resulting date is out of range
 */
public fun HijrahDate.minusDays(value: Int): HijrahDate =
    try {
        // There is no same-month shortcut here; every call walks the epoch days.
        HijrahDate.fromEpochDays(toEpochDays() - value)
    } catch (e: IllegalArgumentException) {
        throw DateTimeArithmeticException(
            "Hijrah date out of range", e
        )
    }

/**
 * Returns a new [HijrahDate] by subtracting the specified number of weeks.
 *
 * @param value the number of weeks to subtract
 * @throws DateTimeArithmeticException if the resulting date is out of range
 */
public fun HijrahDate.minusWeeks(value: Int): HijrahDate = plusWeeks(-value)

/**
 * Returns a new [HijrahDate] by subtracting the specified number of months.
 *
 * If the resulting day-of-month is invalid for the target (year, month),
 * it is adjusted to the maximum valid day-of-month for that (year, month).
 *
 * @param value the number of months to subtract
 * @throws DateTimeArithmeticException if the resulting date is out of range
 */
public fun HijrahDate.minusMonths(value: Int): HijrahDate = plusMonths(-value)

/**
 * Returns a new [HijrahDate] by subtracting the specified number of years.
 *
 * If the resulting day-of-month is invalid for the target (year, month),
 * it is adjusted to the maximum valid day-of-month for that (year, month).
 *
 * @param value the number of years to subtract
 * @throws DateTimeArithmeticException if the resulting date is out of range
 */
public fun HijrahDate.minusYears(value: Int): HijrahDate = plusYears(-value)

/**
 * Combines this [HijrahDate] with a [time] to produce a [HijrahDateTime] object.
 *
 * @param time the [LocalTime] to combine with the date
 * @return a new [HijrahDateTime] object with the specified date and time
 */
public fun HijrahDate.atTime(time: LocalTime): HijrahDateTime = HijrahDateTime.of(this, time)

/**
 * Combines this [HijrahDate] with a [timeZone] to return an [Instant] object
 * that represents the local date and time at the start of the day in the
 * specified [timeZone].
 *
 * @param timeZone the [TimeZone] to use for the conversion
 * @return a new [Instant] object that represents the local date and time at the start of the day
 * in the specified [timeZone]
 */
public fun HijrahDate.atStartOfDay(timeZone: TimeZone): Instant = toLocalDate().atStartOfDayIn(timeZone)

/**
 * Returns a new [HijrahDate] with the value of the specified [unit] replaced by the given [value].
 *
 * @param value The new value of the unit.
 * @param unit The unit of date to replace the value of.
 * @return The new [HijrahDate] with the modified value.
 * @throws IllegalArgumentException if the new value is out of range, or if the [unit] is invalid.
 */
public fun HijrahDate.with(value: Int, unit: DateTimeUnit.DateBased): HijrahDate {
    // The DAY bound is this date's current month length. When year or month is replaced, the day
    // is carried over unclamped and only the replaced unit is checked. Units other than DAY, MONTH
    // and YEAR throw before the message is built.
    require(
        when (unit) {
            DateTimeUnit.DAY -> value in 1..range(unit).last
            DateTimeUnit.MONTH -> value in 1..range(unit).last
            DateTimeUnit.YEAR -> value in range(unit).first..range(unit).last
            else -> throw IllegalArgumentException("Invalid unit: $unit")
        }
    ) {
        val unitName = when (unit) {
            DateTimeUnit.YEAR -> "year"
            DateTimeUnit.MONTH -> "month"
            else -> "day"
        }
        val bounds =
            if (unit != DateTimeUnit.YEAR) "1..${range(unit).last}"
            else "${range(unit).first}..${range(unit).last}"

        "Hijrah date out of range: $unitName must be in range $bounds"
    }

    // Exactly one field takes the new value; the other two are kept from this date.
    return HijrahDate(
        if (unit == DateTimeUnit.YEAR) value else year,
        if (unit == DateTimeUnit.MONTH) value else month.number,
        if (unit == DateTimeUnit.DAY) value else day,
    )
}

/**
 * Returns a new [HijrahDate] with the day-of-month value set to the specified [value].
 *
 * @param value the day-of-month value to use
 * @return a new [HijrahDate] with the same date but with the day-of-month value set to [value]
 * @throws IllegalArgumentException if the specified [value] is not a valid day-of-month for this date
 */
public fun HijrahDate.withDayOfMonth(value: Int): HijrahDate = with(value, DateTimeUnit.DAY)

/**
 * Returns a new [HijrahDate] with the month-of-year value set to the specified [value].
 *
 * @param value the month-of-year value to use
 * @return a new [HijrahDate] with the same date but with the month-of-year value set to [value]
 * @throws IllegalArgumentException if the specified [value] is outside the range 1 to 12
 */
public fun HijrahDate.withMonth(value: Int): HijrahDate = with(value, DateTimeUnit.MONTH)

/**
 * Returns a new [HijrahDate] with the month-of-year value set to the specified [month].
 *
 * @param month the month-of-year value to use
 * @return a new [HijrahDate] with the same date but with the month-of-year value set to [month]
 */
public fun HijrahDate.withMonth(month: HijrahMonth): HijrahDate = with(month.number, DateTimeUnit.MONTH)

/**
 * Returns a new [HijrahDate] with the year value set to the specified [value].
 *
 * @param value the year value to use
 * @return a new [HijrahDate] with the same date but with the year value set to [value]
 * @throws IllegalArgumentException if the specified [value] is outside the range 1300 to 1600
 */
public fun HijrahDate.withYear(value: Int): HijrahDate = with(value, DateTimeUnit.YEAR)

/**
 * Returns the previous occurrence of the given [DayOfWeek] in the Hijri calendar,
 * relative to the current [HijrahDate].
 *
 * If the current date already falls on [target], the result will be exactly 7 days
 * before the current date, i.e. the given day of the previous week.
 */
public fun HijrahDate.withPreviousDayOfWeek(target: DayOfWeek): HijrahDate {
    // The difference lies in -6..6, and mapping values of 0 or less up by 7 keeps the step in
    // 1..7. For example, from Wednesday (3) to the previous Friday (5): -2 becomes 5 days back.
    // The same day gives 7.
    val diff = dayOfWeek.isoDayNumber - target.isoDayNumber
    val days = if (diff <= 0) diff + DAYS_OF_WEEK else diff
    return minusDays(days)
}

/**
 * Returns the next occurrence of the given [DayOfWeek] in the Hijri calendar,
 * relative to the current [HijrahDate].
 *
 * If the current date already falls on [target], the result will be exactly 7 days
 * after the current date, i.e. the given day of the next week.
 */
public fun HijrahDate.withNextDayOfWeek(target: DayOfWeek): HijrahDate {
    // From Friday (5) to the next Monday (1): -4 becomes 3 days forward. The same day gives 7.
    val diff = target.isoDayNumber - dayOfWeek.isoDayNumber
    val days = if (diff <= 0) diff + DAYS_OF_WEEK else diff
    return plusDays(days)
}

/**
 * Returns the most recent occurrence of the given [DayOfWeek] in the Hijri
 * calendar, relative to the current [HijrahDate].
 *
 * If the current date already falls on [target], the same date is returned; otherwise the
 * result will be the previous occurrence of [target], as described in
 * [withPreviousDayOfWeek].
 */
public fun HijrahDate.withSameOrPreviousDayOfWeek(target: DayOfWeek): HijrahDate {
    return if (dayOfWeek == target) this else withPreviousDayOfWeek(target)
}

/**
 * Returns the next occurrence of the given [DayOfWeek] in the Hijri calendar, or
 * the same date if it is the same day of the week.
 *
 * If the current date does not fall on [target], the result will be the next occurrence
 * of [target], as described in [withNextDayOfWeek].
 */
public fun HijrahDate.withSameOrNextDayOfWeek(target: DayOfWeek): HijrahDate =
    if (dayOfWeek == target) this else withNextDayOfWeek(target)


/**
 * Returns a new [HijrahDate] representing the last day of the month to which this date belongs.
 */
public fun HijrahDate.withLastDayOfMonth(): HijrahDate {
    // The last value of the DAY range is this month's length, so the result is day 29 or 30 of the
    // same month.
    val lastDay = range(DateTimeUnit.DAY).last
    return withDayOfMonth(lastDay)
}

/**
 * Both ends are included.
 */
public operator fun HijrahDate.rangeTo(other: HijrahDate): HijrahDateRange = HijrahDateRange(this, other)

/**
 * The end is made exclusive by stepping back one day. Equal endpoints therefore give an end before
 * the start.
 */
public infix fun HijrahDate.rangeUntil(other: HijrahDate): HijrahDateRange = HijrahDateRange(this, other.minusDays(1))

/**
 * Steps backwards one day at a time.
 */
public infix fun HijrahDate.downTo(other: HijrahDate): HijrahDateProgression = HijrahDateProgression(this, other, -1)

/**
 * Counts days from 1 Muharram 1300 by summing whole years, then whole months of this year, then
 * days. The cost grows with the distance from 1300. The constant is the epoch day of that start
 * date, so the result lines up with LocalDate.toEpochDays.
 */
internal fun HijrahDate.toEpochDays(): Long {
    var days = 0L
    for (i in 1300 until year) {
        days += i.getLengthOfYear()
    }
    for (i in 1 until month.number) {
        days += year.getLengthOfMonth(i)
    }
    days += day - 1

    // -31826 is the epoch day of 1 Muharram 1300
    return days + BASE_GREGORIAN_EPOCH_DAY
}

/**
 * Returns the [HijrahDate] object representing the Hijrah date that is [epochDays] days from the
 * epoch day used by [LocalDate].
 *
 * @param epochDays the number of days from the epoch day used by [LocalDate] to the corresponding Hijrah date
 * @return the [HijrahDate] object representing the corresponding Hijrah date
 */
internal fun HijrahDate.Companion.fromEpochDays(epochDays: Long): HijrahDate {
    // This is the inverse of toEpochDays. Epoch -31826 leaves 0 remaining days and gives 1
    // Muharram 1300. Adding the length of year 1300 gives 1 Muharram 1301. For an epoch before
    // -31826 neither loop runs, and the day comes out zero or negative before being passed on.
    var remainingDays = epochDays - BASE_GREGORIAN_EPOCH_DAY
    var year = 1300
    while (remainingDays >= year.getLengthOfYear()) {
        remainingDays -= year.getLengthOfYear()
        year++
    }

    var month = 1
    // After the year loop, remainingDays is less than this year's length, so the month walk stops
    // within the year.
    while (remainingDays >= year.getLengthOfMonth(month)) {
        remainingDays -= year.getLengthOfMonth(month)
        month++
    }

    val day = remainingDays + 1

    return HijrahDate(year, month, day.toInt())
}

/**
 * Adds the specified [kotlinx.datetime.DatePeriod] to the [HijrahDate] instance.
 *
 * @param period the period to be added
 * @return the resulting [HijrahDate]
 */
public fun HijrahDate.plus(period: kotlinx.datetime.DatePeriod): HijrahDate {
    // Years, then months, then days are applied in that order, and each step may clamp the day, so
    // the order changes results. Components that are zero are skipped; negative ones move back.
    var newDate = this
    if (period.years != 0) {
        newDate = newDate.plusYears(period.years)
    }
    if (period.months != 0) {
        newDate = newDate.plusMonths(period.months)
    }
    if (period.days != 0) {
        newDate = newDate.plusDays(period.days)
    }
    return newDate
}

/**
 * Subtracts the specified [kotlinx.datetime.DatePeriod] from the [HijrahDate] instance.
 *
 * @param period the period to be subtracted
 * @return the resulting [HijrahDate]
 */
public fun HijrahDate.minus(period: kotlinx.datetime.DatePeriod): HijrahDate {
    // This mirrors plus: years, months, then days, skipping components that are zero.
    var newDate = this
    if (period.years != 0) {
        newDate = newDate.minusYears(period.years)
    }
    if (period.months != 0) {
        newDate = newDate.minusMonths(period.months)
    }
    if (period.days != 0) {
        newDate = newDate.minusDays(period.days)
    }
    return newDate
}


/**
 * Returns a new [HijrahDate] by adding the specified value and [DateTimeUnit.DateBased]
 *
 * @param value The number of units to add
 * @param unit The [DateTimeUnit.DateBased] by which to increment
 * @return A new [HijrahDate] object with the incremented value
 */
public fun HijrahDate.plus(value: Int, unit: DateTimeUnit.DateBased): HijrahDate =
    when (unit) {
        DateTimeUnit.DAY -> plusDays(value)
        DateTimeUnit.WEEK -> plusWeeks(value)
        DateTimeUnit.MONTH -> plusMonths(value)
        // A quarter is applied as 3 months and a century as 100 years, each multiplied before
        // delegating.
        DateTimeUnit.QUARTER -> plusMonths(value * 3)
        DateTimeUnit.YEAR -> plusYears(value)
        DateTimeUnit.CENTURY -> plusYears(value * 100)
        else -> throw IllegalArgumentException("Invalid unit: $unit")
    }

/**
 * Returns a new [HijrahDate] by subtracting the specified value and [DateTimeUnit.DateBased]
 *
 * @param value The number of units to subtract
 * @param unit The [DateTimeUnit.DateBased] by which to subtract
 * @return A new [HijrahDate] object with the subtracted value
 */
public fun HijrahDate.minus(value: Int, unit: DateTimeUnit.DateBased): HijrahDate =
    when (unit) {
        DateTimeUnit.DAY -> minusDays(value)
        DateTimeUnit.WEEK -> minusWeeks(value)
        DateTimeUnit.MONTH -> minusMonths(value)
        // This uses the same multipliers as plus, delegated to the subtraction helpers.
        DateTimeUnit.QUARTER -> minusMonths(value * 3)
        DateTimeUnit.YEAR -> minusYears(value)
        DateTimeUnit.CENTURY -> minusYears(value * 100)
        else -> throw IllegalArgumentException("Invalid unit: $unit")
    }

/**
 * Represents the range of valid values for a given date-based unit in this [HijrahDate].
 *
 * @param unit The date-based unit for which to retrieve the range of valid values.
 * @return An [IntRange] representing the minimum and maximum values for the specified unit.
 * @throws IllegalArgumentException if the specified unit is invalid.
 */
internal fun HijrahDate.range(unit: DateTimeUnit.DateBased): IntRange =
    when (unit) {
        // Only the DAY bound depends on this date. YEAR is the supported span 1300..1600, and
        // CENTURY is that span divided by 100.
        DateTimeUnit.DAY -> 1..year.getLengthOfMonth(month.number)
        DateTimeUnit.WEEK -> 1..WEEKS_OF_MONTH
        DateTimeUnit.MONTH -> 1..MONTHS_OF_YEAR
        DateTimeUnit.QUARTER -> 1..QUARTERS_OF_YEAR
        DateTimeUnit.YEAR -> 1300..1600
        DateTimeUnit.CENTURY -> 13..16
        else -> throw IllegalArgumentException("Invalid unit: $unit")
    }
