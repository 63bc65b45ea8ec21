/*
 * Derives a HijrahYearMonth from a date's year and month.
 */
@file:JvmName("HijrahMonthKt")

package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.yearmonth.HijrahYearMonth

public val HijrahDate.yearMonth: HijrahYearMonth get() = HijrahYearMonth(year, month)
