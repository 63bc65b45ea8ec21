/*
 * Serializes a HijrahDate as a structure of three Int elements: year, month number and day. It
 * uses the shared encodeComponents and decodeComponents helpers, so the element order in the
 * descriptor fixes each value's position on both sides.
 */
package com.galrozo.hijrahdatetime.serializers

import com.galrozo.hijrahdatetime.HijrahDate
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a [HijrahDate] as its year, month number and day.
 */
public object HijrahDateComponentsSerializer : KSerializer<HijrahDate> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.galrozo.hijrahdatetime.HijrahDate") {
            element<Int>("year")
            element<Int>("month")
            element<Int>("day")
        }

    override fun serialize(encoder: Encoder, value: HijrahDate): Unit =
        encoder.encodeComponents(descriptor, value.year, value.month.number, value.day)

    /**
     * @throws IllegalArgumentException if the date does not exist
     */
    override fun deserialize(decoder: Decoder): HijrahDate {
        // Input may list the elements in any order; decodeComponents returns them in descriptor
        // order, and the constructor rejects a day the month lacks.
        val (year, month, day) = decoder.decodeComponents(descriptor)
        return HijrahDate(year, month, day)
    }
}
