package app.theme2

import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

/**
 * Pairs a property name with its value; equality compares both fields.
 */
data class PropertyInfo(
    val name: String,
    val value: SnyggValue,
)
