package com.galrozo.hijrahdatetime

/**
 * A range of field values, from [minimum] to [maximum].
 */
data class ValueRange(
    val minimum: Long,
    val maximum: Long,
)
