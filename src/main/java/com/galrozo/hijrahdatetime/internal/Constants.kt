package com.galrozo.hijrahdatetime.internal

/**
 * The number of days within a leap year.
 */
internal const val LEAP_YEAR_LENGTH: Int = 355

/**
 * The number of days of the week.
 */
internal const val DAYS_OF_WEEK: Int = 7

/**
 * The number of months within a year.
 */
internal const val MONTHS_OF_YEAR: Int = 12

/**
 * The number of quarters within a year.
 */
internal const val QUARTERS_OF_YEAR: Int = 4

/**
 * The number of weeks within a month.
 */
internal const val WEEKS_OF_MONTH: Int = 5

/**
 * The minimum number of days within a month.
 */
internal const val MIN_DAYS_OF_MONTH: Int = 29

/**
 * The number of seconds in a day.
 */
internal const val SECONDS_OF_DAY: Int = 86400

/**
 * The number of seconds in an hour.
 */
internal const val SECONDS_OF_HOUR: Int = 3600

/**
 * The number of seconds in a minute.
 */
internal const val SECONDS_OF_MINUTE: Int = 60

/**
 *  The Base Gregorian Epoch day.
 */
internal const val BASE_GREGORIAN_EPOCH_DAY: Long = -31826L
