@file:JvmName("HijrahDate_jvmCommonKt")

package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.format.DecimalStyle
import java.time.temporal.ChronoField

/**
 * The java.time Hijrah date, which [HijrahDate] converts to and from.
 */
public typealias JavaHijrahDate = java.time.chrono.HijrahDate

/**
 * Built from year, month and day alone.
 */
public fun java.time.chrono.HijrahDate.toKotlinHijrahDate(): HijrahDate =
    HijrahDate(this.get(ChronoField.YEAR), this.get(ChronoField.MONTH_OF_YEAR), this.get(ChronoField.DAY_OF_MONTH))

/**
 * The java.time decimal style that this style stands for.
 */
internal fun DecimalStyle.toJavaDecimalStyle(): java.time.format.DecimalStyle = when (this) {
    is DecimalStyle.OfLocale -> java.time.format.DecimalStyle.of(locale)
    DecimalStyle.Standard -> java.time.format.DecimalStyle.STANDARD
}
