package com.galrozo.hijrahdatetime.format

import java.time.format.DateTimeFormatter

/**
 * A format for Hijrah dates and date-times, made with [buildDateTimeFormat].
 */
public class HijrahDateTimeFormat internal constructor(
    internal val javaFormatter: DateTimeFormatter,
)

/**
 * Returns the java.time formatter that [format] wraps.
 */
internal fun getJavaFormatter(format: HijrahDateTimeFormat): DateTimeFormatter = format.javaFormatter
