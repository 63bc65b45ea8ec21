package com.galrozo.hijrahdatetime

/**
 * HijrahDateRange is a range of [HijrahDate] values from [start] to [endInclusive].
 */
public class HijrahDateRange(start: HijrahDate, endInclusive: HijrahDate) :
    HijrahDateProgression(start, endInclusive, 1),
    ClosedRange<HijrahDate>
{
    /**
     * Membership is decided by epoch day, not by field-wise comparison.
     */
    override operator fun contains(value: HijrahDate): Boolean =
        value.toEpochDays() in longProgression

    /**
     * The bounds are the progression's first and last dates.
     */
    override val start: HijrahDate get() = first

    override val endInclusive: HijrahDate get() = last

    /**
     * Emptiness follows the underlying epoch-day progression.
     */
    override fun isEmpty(): Boolean = longProgression.isEmpty()
}
