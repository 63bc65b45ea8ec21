package com.galrozo.hijrahdatetime.format

import java.time.format.DateTimeFormatterBuilder
import java.time.format.TextStyle
import java.time.temporal.ChronoField

/**
 * Collects the fields of a [HijrahDateTimeFormat], in the order they are added. Numbers have fixed
 * widths, so a format of adjacent numbers parses back.
 */
public class HijrahDateTimeFormatBuilder {

    internal val builder: DateTimeFormatterBuilder = DateTimeFormatterBuilder()

    /** The locale for names. */
    public var locale: PlatformLocale = FormatLocales.default

    /** The digits that numbers are written with. */
    public var decimalStyle: DecimalStyle = DecimalStyle.Standard

    /** Adds the year, in 4 digits. */
    public fun year() {
        builder.appendValue(ChronoField.YEAR, 4)
    }

    /** Adds the month number, in 2 digits. */
    public fun monthNumber() {
        builder.appendValue(ChronoField.MONTH_OF_YEAR, 2)
    }

    /** Adds the month name, in the given [style]. */
    public fun monthName(style: NameStyle) {
        builder.appendText(ChronoField.MONTH_OF_YEAR, textStyle(style))
    }

    /** Adds the day of the month, in 2 digits. */
    public fun day() {
        builder.appendValue(ChronoField.DAY_OF_MONTH, 2)
    }

    /** Adds the name of the day of the week, in the given [style]. */
    public fun dayOfWeek(style: NameStyle) {
        builder.appendText(ChronoField.DAY_OF_WEEK, textStyle(style))
    }

    /** Adds the hour of the day, in 2 digits. */
    public fun hour() {
        builder.appendValue(ChronoField.HOUR_OF_DAY, 2)
    }

    /** Adds the minute, in 2 digits. */
    public fun minute() {
        builder.appendValue(ChronoField.MINUTE_OF_HOUR, 2)
    }

    /** Adds the second, in 2 digits. */
    public fun second() {
        builder.appendValue(ChronoField.SECOND_OF_MINUTE, 2)
    }

    /** Adds [value] as literal text. */
    public fun chars(value: String) {
        builder.appendLiteral(value)
    }

    private fun textStyle(style: NameStyle): TextStyle =
        if (style == NameStyle.FULL) TextStyle.FULL else TextStyle.SHORT
}
