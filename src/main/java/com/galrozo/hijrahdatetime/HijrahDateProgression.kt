package com.galrozo.hijrahdatetime

/**
 * The dates from [start] to [endInclusive], both included, taken [step] days apart.
 */
public open class HijrahDateProgression internal constructor(
    start: HijrahDate,
    endInclusive: HijrahDate,
    step: Int,
) : Iterable<HijrahDate> {

    /** The epoch days of the dates, in order. */
    internal val longProgression: LongProgression =
        LongProgression.fromClosedRange(start.toEpochDays(), endInclusive.toEpochDays(), step.toLong())

    /** The first date of the progression. */
    public val first: HijrahDate = start

    /** The last date of the progression. */
    public val last: HijrahDate = HijrahDate.fromEpochDays(longProgression.last)

    override fun iterator(): Iterator<HijrahDate> =
        longProgression.asSequence().map { HijrahDate.fromEpochDays(it) }.iterator()
}
