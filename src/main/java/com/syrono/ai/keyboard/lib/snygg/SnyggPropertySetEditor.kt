package com.syrono.ai.keyboard.lib.snygg

import androidx.compose.ui.graphics.Color
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

/**
 * Mutable copy of a [SnyggPropertySet]; [build] makes the immutable set again.
 */
class SnyggPropertySetEditor(initProperties: Map<String, SnyggValue>? = null) {
    val properties: MutableMap<String, SnyggValue> = LinkedHashMap(initProperties ?: emptyMap())

    fun background(value: SnyggValue) = put(SnyggPropertySet.Background, value)

    fun foreground(value: SnyggValue) = put(SnyggPropertySet.Foreground, value)

    fun shape(value: SnyggValue) = put(SnyggPropertySet.Shape, value)

    fun padding(value: SnyggValue) = put(SnyggPropertySet.Padding, value)

    fun put(property: String, value: SnyggValue) {
        properties[property] = value
    }

    /** Sets a variable of the defined-variables rule. */
    fun define(name: String, value: SnyggValue) = put(name, value)

    fun build(): SnyggPropertySet = SnyggPropertySet(properties.toMap())

    companion object {
        /** A solid colour from 0..255 channels and an alpha of 0..1. */
        fun color(alpha: Float, red: Int, green: Int, blue: Int): SnyggSolidColorValue =
            SnyggSolidColorValue(Color(red, green, blue, (alpha * 255f + 0.5f).toInt()))
    }
}
