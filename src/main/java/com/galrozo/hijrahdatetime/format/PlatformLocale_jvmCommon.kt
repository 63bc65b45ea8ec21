/*
 * Uses java.util.Locale directly as the platform locale type on the JVM.
 */
package com.galrozo.hijrahdatetime.format

import java.util.Locale

public typealias PlatformLocale = Locale
