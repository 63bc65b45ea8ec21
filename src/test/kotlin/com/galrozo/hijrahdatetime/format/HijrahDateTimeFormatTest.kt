/*
 * Tests formats built with buildDateTimeFormat: numeric date and date-time patterns that format
 * and parse back, names and digits taken from a locale, and how parse and parseOrNull handle text
 * that does not parse.
 */
package com.galrozo.hijrahdatetime.format

import com.galrozo.hijrahdatetime.HijrahDate
import com.galrozo.hijrahdatetime.HijrahDateTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull

class HijrahDateTimeFormatTest {
    /**
     * Fixed widths pad month 9 to 09 and day 1 to 01, so the text reads 1445-09-01 and parses back
     * without separators being needed to split numbers.
     */
    private val dateFormat = buildDateTimeFormat { year(); chars("-"); monthNumber(); chars("-"); day() }

    @Test
    fun formatsAndParsesDates() {
        assertEquals("1445-09-01", HijrahDate(1445, 9, 1).format(dateFormat))
        assertEquals(HijrahDate(1446, 1, 15), HijrahDate.parse("1446-01-15", dateFormat))
    }

    @Test
    fun formatsAndParsesDateTimes() {
        val format = buildDateTimeFormat {
            year(); chars("-"); monthNumber(); chars("-"); day(); chars(" ")
            hour(); chars(":"); minute(); chars(":"); second()
        }
        val dateTime = HijrahDateTime(1445, 9, 1, 13, 45, 30, 0)
        assertEquals("1445-09-01 13:45:30", dateTime.format(format))
        assertEquals(dateTime, HijrahDateTime.parse("1445-09-01 13:45:30", format))
    }

    @Test
    fun writesNamesAndDigitsOfTheLocale() {
        val english = buildDateTimeFormat {
            locale = FormatLocales.English
            dayOfWeek(NameStyle.FULL); chars(" "); day(); chars(" "); monthName(NameStyle.FULL); chars(" "); year()
        }
        // English names come from the locale set in the builder, while day() stays two digits
        // beside them.
        assertEquals("Monday 01 Ramadan 1445", HijrahDate(1445, 9, 1).format(english))
        val arabic = buildDateTimeFormat {
            locale = FormatLocales.Arabic
            decimalStyle = DecimalStyle.OfLocale(FormatLocales.Arabic)
            day(); chars(" "); monthName(NameStyle.FULL); chars(" "); year()
        }
        // The month name comes from the locale and the digits from decimalStyle, so year and day
        // are written in the Arabic locale's digits.
        assertEquals("٠١ رمضان ١٤٤٥", HijrahDate(1445, 9, 1).format(arabic))
    }

    @Test
    fun rejectsTextThatDoesNotParse() {
        // Month 13 and empty text make parse throw IllegalArgumentException, while parseOrNull
        // returns null for the same text.
        assertFailsWith<IllegalArgumentException> { HijrahDate.parse("1446-13-15", dateFormat) }
        assertFailsWith<IllegalArgumentException> { HijrahDate.parse("", dateFormat) }
        assertNull(HijrahDate.parseOrNull("1446-13-15", dateFormat))
        // A date-only format gives no time fields, so reading its text as a date-time fails.
        assertFailsWith<IllegalArgumentException> { HijrahDateTime.parse("1446-01-15", dateFormat) }
        assertNull(HijrahDateTime.parseOrNull("1446-01-15", dateFormat))
    }
}
