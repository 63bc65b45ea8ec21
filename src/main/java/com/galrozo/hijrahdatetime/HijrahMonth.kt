package com.galrozo.hijrahdatetime

import com.galrozo.hijrahdatetime.internal.MONTHS_OF_YEAR

/**
 * The twelve months of the Hijri calendar, in order.
 */
public enum class HijrahMonth {
    MUHARRAM,
    SAFAR,
    RABI_AL_AWWAL,
    RABI_AL_THANI,
    JUMADA_AL_AWWAL,
    JUMADA_AL_THANI,
    RAJAB,
    SHABAN,
    RAMADAN,
    SHAWWAL,
    DHU_AL_QADAH,
    DHU_AL_HIJJAH;

    /** The number of the month, from 1 for [MUHARRAM] to 12 for [DHU_AL_HIJJAH]. */
    public val number: Int get() = ordinal + 1

    public companion object {
        /**
         * Returns the month with the given [number].
         * @throws IllegalArgumentException if [number] is outside 1..12
         */
        public fun of(number: Int): HijrahMonth {
            require(number in 1..MONTHS_OF_YEAR) { "Invalid month: $number" }
            return entries[number - 1]
        }
    }
}
