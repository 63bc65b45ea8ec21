@file:JvmName("HijrahDate_jvmCommonKt")

package com.galrozo.hijrahdatetime

import java.time.temporal.ChronoField

/**
 * Built from year, month and day alone.
 */
public fun java.time.chrono.HijrahDate.toKotlinHijrahDate(): HijrahDate =
    HijrahDate(this.get(ChronoField.YEAR), this.get(ChronoField.MONTH_OF_YEAR), this.get(ChronoField.DAY_OF_MONTH))
