package com.galrozo.hijrahdatetime.yearmonth

import com.galrozo.hijrahdatetime.HijrahMonth

/**
 * A year and a month in the Hijri calendar, without a day.
 */
public data class HijrahYearMonth(
    public val year: Int,
    public val month: HijrahMonth,
)
