/*
 * Serializes a HijrahDateTime as a structure of seven Int elements, from year down to nanosecond.
 * It uses the same helpers as the date serializer, so position in the descriptor is the only link
 * between a name and its value.
 */
package com.galrozo.hijrahdatetime.serializers

import com.galrozo.hijrahdatetime.HijrahDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [HijrahDateTime] as its year, month number, day, hour, minute, second and nanosecond.
 */
public object HijrahDateTimeComponentsSerializer : KSerializer<HijrahDateTime> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.galrozo.hijrahdatetime.HijrahDateTime") {
            // This order must match the argument order in serialize and the indexes read in
            // deserialize; reordering one without the others swaps fields silently.
            element<Int>("year")
            element<Int>("month")
            element<Int>("day")
            element<Int>("hour")
            element<Int>("minute")
            element<Int>("second")
            element<Int>("nanosecond")
        }

    override fun serialize(encoder: Encoder, value: HijrahDateTime): Unit = encoder.encodeComponents(
        descriptor,
        value.year, value.month.number, value.day, value.hour, value.minute, value.second, value.nanosecond,
    )

    /**
     * @throws IllegalArgumentException if the date-time does not exist
     */
    override fun deserialize(decoder: Decoder): HijrahDateTime {
        val values = decoder.decodeComponents(descriptor)
        // values[0] is the year and values[6] the nanosecond, in descriptor order whatever order
        // the input used. An impossible date or time, such as hour 25, fails in the constructor
        // with IllegalArgumentException.
        return HijrahDateTime(values[0], values[1], values[2], values[3], values[4], values[5], values[6])
    }
}
