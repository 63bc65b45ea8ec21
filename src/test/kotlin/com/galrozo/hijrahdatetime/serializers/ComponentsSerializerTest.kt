/*
 * Writes dates and date-times to JSON with their serializers, reads them back, and checks how
 * invalid or incomplete input fails.
 */
package com.galrozo.hijrahdatetime.serializers

import com.galrozo.hijrahdatetime.HijrahDate
import com.galrozo.hijrahdatetime.HijrahDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class ComponentsSerializerTest {
    @Test
    fun writesAndReadsDates() {
        val date = HijrahDate(1445, 9, 1)
        val text = Json.encodeToString(HijrahDate.serializer(), date)
        // Keys come out in descriptor order, with the month written as its number.
        assertEquals("""{"year":1445,"month":9,"day":1}""", text)
        // Keys in reverse order still decode, because each value is placed by its element index.
        assertEquals(date, Json.decodeFromString(HijrahDate.serializer(), """{"day":1,"month":9,"year":1445}"""))
        // Day 31 does not exist in Ramadan 1445, so it fails with IllegalArgumentException from
        // the date check, not SerializationException.
        assertFailsWith<IllegalArgumentException> {
            Json.decodeFromString(HijrahDate.serializer(), """{"year":1445,"month":9,"day":31}""")
        }
    }

    @Test
    fun writesAndReadsDateTimes() {
        val dateTime = HijrahDateTime(1445, 9, 1, 13, 45, 30, 0)
        val text = Json.encodeToString(HijrahDateTime.serializer(), dateTime)
        assertEquals("""{"year":1445,"month":9,"day":1,"hour":13,"minute":45,"second":30,"nanosecond":0}""", text)
        assertEquals(dateTime, Json.decodeFromString(HijrahDateTime.serializer(), text))
    }

    @Test
    fun rejectsAMissingField() {
        // A missing day leaves a null slot, which decodeComponents reports as
        // SerializationException.
        assertFailsWith<SerializationException> {
            Json.decodeFromString(HijrahDate.serializer(), """{"year":1445,"month":9}""")
        }
    }
}
