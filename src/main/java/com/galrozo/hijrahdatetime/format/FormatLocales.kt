package com.galrozo.hijrahdatetime.format

import java.util.Locale

/**
 * default is read on every access, so later Locale.setDefault calls take effect.
 */
internal object FormatLocales {

    /**
     * Semantic accessor for the default Locale.
     */
    val default: Locale
        get() = Locale.getDefault()

    /**
     * Semantic accessor for the English Locale.
     */
    val English: Locale = Locale.ENGLISH

    /**
     * Semantic accessor for the Arabic Locale.
     */
    val Arabic: Locale = Locale.Builder().setLanguage("ar").build()
}
