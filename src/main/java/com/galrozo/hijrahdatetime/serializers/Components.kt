package com.galrozo.hijrahdatetime.serializers

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Writes [values] as the Int elements of [descriptor], in order.
 */
internal fun Encoder.encodeComponents(descriptor: SerialDescriptor, vararg values: Int): Unit =
    encodeStructure(descriptor) {
        values.forEachIndexed { index, value -> encodeIntElement(descriptor, index, value) }
    }

/**
 * Reads the Int elements of [descriptor], in any order, and returns them in the descriptor's order.
 *
 * @throws SerializationException if an element is missing
 */
internal fun Decoder.decodeComponents(descriptor: SerialDescriptor): IntArray =
    decodeStructure(descriptor) {
        val values = arrayOfNulls<Int>(descriptor.elementsCount)
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                in values.indices -> values[index] = decodeIntElement(descriptor, index)
                else -> throw SerializationException("Unexpected index $index in ${descriptor.serialName}")
            }
        }
        IntArray(values.size) { index ->
            values[index] ?: throw SerializationException(
                "Field '${descriptor.getElementName(index)}' is missing in ${descriptor.serialName}"
            )
        }
    }
