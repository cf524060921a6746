package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * One colour. Written as "#RRGGBBAA"; "#RRGGBB" (opaque) and "transparent" are read too.
 */
data class SnyggSolidColorValue(val color: Color) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggSolidColorValue(Color.Black)

        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val text = value.trim()
            when {
                RgbaColor.TransparentMatcher.matches(text) -> SnyggSolidColorValue(Color.Transparent)
                RgbaColor.Hex6Matcher.matches(text) ->
                    SnyggSolidColorValue(Color(0xFF000000 or text.substring(1).toLong(16)))
                RgbaColor.Hex8Matcher.matches(text) -> {
                    val rgba = text.substring(1).toLong(16)
                    // #RRGGBBAA moves its alpha byte to the front for Color's ARGB order.
                    SnyggSolidColorValue(Color(((rgba and 0xFF) shl 24) or (rgba ushr 8)))
                }
                else -> throw IllegalArgumentException("Not a colour: $value")
            }
        }

        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggSolidColorValue)
            val argb = value.color.toArgb().toLong() and 0xFFFFFFFF
            val rgba = ((argb and 0xFFFFFF) shl 8) or (argb ushr 24)
            "#" + rgba.toString(16).padStart(8, '0')
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
