@file:JvmName("HijrahDateTimeFormatBuilderKt")

package com.galrozo.hijrahdatetime.format

/**
 * Builds a [HijrahDateTimeFormat] by applying [block] to a new [HijrahDateTimeFormatBuilder].
 *
 * @return the built format
 */
fun buildDateTimeFormat(
    block: HijrahDateTimeFormatBuilder.() -> Unit
): HijrahDateTimeFormat {
    val builder = HijrahDateTimeFormatBuilder()

    // The block must run before build so its configuration reaches the built format.
    builder.block()

    return builder.build()
}
