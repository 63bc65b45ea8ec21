/*
 * Layers read-only accessors over java.time chronology values: an offset date-time yields its
 * local date-time, which yields its date and time-of-day fields. Implementers supply only the most
 * specific value, plus the offset in the offset-based case.
 */
package com.galrozo.hijrahdatetime

import java.time.chrono.ChronoLocalDate
import java.time.chrono.ChronoLocalDateTime
import java.time.chrono.ChronoZonedDateTime
import java.time.temporal.ChronoField

import kotlinx.datetime.FixedOffsetTimeZone

internal sealed interface FieldAccessors {

    interface DateBased {
        val date: ChronoLocalDate
    }

    interface DateTimeBased : DateBased {
        val datetime: ChronoLocalDateTime<*>

        override val date: ChronoLocalDate get() = datetime.toLocalDate()

        /**
         * Each time field is read from datetime through ChronoField on every access, with nothing
         * cached.
         */
        val hour: Int get() = datetime[ChronoField.HOUR_OF_DAY]
        val minute: Int get() = datetime[ChronoField.MINUTE_OF_HOUR]
        val second: Int get() = datetime[ChronoField.SECOND_OF_MINUTE]
        val nanosecond: Int get() = datetime[ChronoField.NANO_OF_SECOND]
    }

    interface OffsetDateTimeBased : DateTimeBased {

        val offsetDateTime: ChronoZonedDateTime<*>
        override val datetime: ChronoLocalDateTime<*> get() = offsetDateTime.toLocalDateTime()

        val offset: FixedOffsetTimeZone
    }
}
