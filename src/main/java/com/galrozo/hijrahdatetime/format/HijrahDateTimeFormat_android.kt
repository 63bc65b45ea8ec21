/*
 * Exposes the java.time DateTimeFormatter held by a HijrahDateTimeFormat on Android.
 */
package com.galrozo.hijrahdatetime.format

import java.time.format.DateTimeFormatter

val HijrahDateTimeFormat.javaFormatter: DateTimeFormatter
    get() = javaFormatter
