/*
 * Builds a HijrahDateTimeFormat by turning the wrapped java.time builder into a formatter that
 * uses the builder's locale and converted decimal style.
 */
package com.galrozo.hijrahdatetime.format

import com.galrozo.hijrahdatetime.toJavaDecimalStyle

internal fun HijrahDateTimeFormatBuilder.build(): HijrahDateTimeFormat {
    val formatter = builder
        .toFormatter(locale)
        .withDecimalStyle(decimalStyle.toJavaDecimalStyle())

    return HijrahDateTimeFormat(formatter)
}
