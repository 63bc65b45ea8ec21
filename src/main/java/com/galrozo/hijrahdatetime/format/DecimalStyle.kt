/*
 * Models a closed choice between a locale-based decimal style and a standard one.
 */
package com.galrozo.hijrahdatetime.format

import java.util.Locale

/**
 * Sealed, so a when over it needs only these two cases.
 */
sealed class DecimalStyle {

    data class OfLocale(
        val locale: Locale
    ) : DecimalStyle()

    object Standard : DecimalStyle()
}
