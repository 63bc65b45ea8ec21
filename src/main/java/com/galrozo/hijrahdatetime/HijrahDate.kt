package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.format.HijrahDateTimeFormat
import com.galrozo.hijrahdatetime.format.getJavaFormatter
import com.galrozo.hijrahdatetime.internal.compareDates
import com.galrozo.hijrahdatetime.internal.getDayOfWeek
import com.galrozo.hijrahdatetime.internal.getDayOfYear
import com.galrozo.hijrahdatetime.internal.maxHijrahDate
import com.galrozo.hijrahdatetime.internal.minHijrahDate
import com.galrozo.hijrahdatetime.internal.validateYearAndDay
import com.galrozo.hijrahdatetime.serializers.HijrahDateComponentsSerializer

import java.time.chrono.HijrahChronology
import java.time.format.DateTimeParseException
import java.time.temporal.TemporalAccessor

import kotlinx.datetime.DayOfWeek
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
        return toEpochDays(this) == toEpochDays(other)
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
