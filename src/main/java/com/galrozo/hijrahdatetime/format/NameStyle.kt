/*
 * Chooses whether names are written in full or abbreviated form.
 */
package com.galrozo.hijrahdatetime.format

public enum class NameStyle {
    FULL, ABBREVIATED
}
