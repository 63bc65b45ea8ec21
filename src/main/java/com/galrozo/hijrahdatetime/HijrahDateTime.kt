/*
 * Wraps a java.time Hijrah date-time and exposes its parts as kotlinx-style values. `date` and
 * `time` are converted once at construction, while the other field getters read the wrapped value
 * on each call. The numeric constructor builds the value through java.time and turns its
 * DateTimeException into IllegalArgumentException. Formatting and parsing both use
 * getJavaFormatter with the Hijrah chronology forced on. Comparison, equality, hashing and
 * toString all delegate to the wrapped value, so they agree with one another.
 */
package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.format.HijrahDateTimeFormat
import com.galrozo.hijrahdatetime.format.getJavaFormatter
import com.galrozo.hijrahdatetime.serializers.HijrahDateTimeComponentsSerializer
import java.time.DateTimeException
import java.time.chrono.ChronoLocalDateTime
import java.time.chrono.HijrahChronology
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAccessor
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = HijrahDateTimeComponentsSerializer::class)
public class HijrahDateTime(
    private val javaDatetime: ChronoLocalDateTime<java.time.chrono.HijrahDate>
) : Comparable<HijrahDateTime> {

    public val date: HijrahDate =
        javaDatetime.toLocalDate().toKotlinHijrahDate()
    public val time: LocalTime = javaDatetime.toLocalTime().toKotlinLocalTime()

    public val year: Int get() = javaDatetime.get(ChronoField.YEAR)
    public val month: HijrahMonth
        get() = HijrahMonth.of(javaDatetime.get(ChronoField.MONTH_OF_YEAR))
    public val day: Int get() = javaDatetime.get(ChronoField.DAY_OF_MONTH)
    /**
     * DAY_OF_WEEK runs from 1 for Monday to 7 for Sunday, and DayOfWeek.entries also starts at
     * MONDAY, so subtracting 1 gives the index; for example, 7 maps to index 6, which is SUNDAY.
     */
    public val dayOfWeek: DayOfWeek get() =
        DayOfWeek.entries[javaDatetime.get(ChronoField.DAY_OF_WEEK)-1]
    public val dayOfYear: Int get() = javaDatetime.get(ChronoField.DAY_OF_YEAR)
    public val hour: Int get() = javaDatetime.get(ChronoField.HOUR_OF_DAY)
    public val minute: Int get() = javaDatetime.get(ChronoField.MINUTE_OF_HOUR)
    public val second: Int get() = javaDatetime.get(ChronoField.SECOND_OF_MINUTE)
    public val nanosecond: Int get() = javaDatetime.get(ChronoField.NANO_OF_SECOND)

    public constructor(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int,
        second: Int,
        nanosecond: Int
    ) : this(
        try {
            // Both a day that does not exist in that Hijrah month and an out-of-range time field
            // raise DateTimeException here.
            java.time.chrono.HijrahDate
                .of(year, month, day)
                .atTime(java.time.LocalTime.of(hour, minute, second, nanosecond))
        } catch (e: DateTimeException) {
            // The message leaves out the nanosecond, but the original exception is kept as the
            // cause.
            throw IllegalArgumentException("Invalid datetime: $year-$month-$day $hour:$minute:$second", e)
        }
    )

    /**
     * Uses ChronoLocalDateTime ordering, which compares the date first and then the time of day.
     */
    public override fun compareTo(other: HijrahDateTime): Int = javaDatetime.compareTo(other.javaDatetime)

    public fun format(format: HijrahDateTimeFormat): String {
        // Forcing the Hijrah chronology makes the pattern's year, month and day fields read as
        // Hijrah values rather than ISO ones.
        val javaFormatter: DateTimeFormatter = getJavaFormatter(format)
            .withChronology(HijrahChronology.INSTANCE)
        return javaFormatter.format(javaDatetime)
    }

    public companion object {
        public fun parse(string: String, format: HijrahDateTimeFormat): HijrahDateTime {
            try {
                val javaFormatter: DateTimeFormatter = getJavaFormatter(format)
                    .withChronology(HijrahChronology.INSTANCE)
                val accessor: TemporalAccessor = javaFormatter.parse(string)
                // Fails with DateTimeException if the parsed text lacks the fields needed for a
                // full Hijrah date and time.
                val hijrahDateTime = HijrahChronology.INSTANCE.localDateTime(accessor)
                return HijrahDateTime(hijrahDateTime)
            } catch (e: DateTimeParseException) {
                // Only the message is carried over; the original exception is not attached as the
                // cause.
                throw IllegalArgumentException(e.message)
            } catch (e: DateTimeException) {
                throw IllegalArgumentException(e.message)
            }
        }

        /**
         * Any exception thrown by parse, whatever its kind, becomes null.
         */
        public fun parseOrNull(string: String, format: HijrahDateTimeFormat): HijrahDateTime? =
            runCatching { parse(string, format) }.getOrNull()

        public fun serializer(): KSerializer<HijrahDateTime> = HijrahDateTimeComponentsSerializer
    }

    public override fun equals(other: Any?): Boolean =
        this === other || (other is HijrahDateTime && this.javaDatetime == other.javaDatetime)

    public override fun hashCode(): Int = javaDatetime.hashCode()

    public override fun toString(): String = javaDatetime.toString()
}
