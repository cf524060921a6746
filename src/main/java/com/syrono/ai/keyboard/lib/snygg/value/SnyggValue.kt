package com.syrono.ai.keyboard.lib.snygg.value

/**
 * The encoders tried, in order, for a value in the defined-variables rule, where no property spec
 * says which kind of value to expect.
 */
val SnyggVarValueEncoders: List<SnyggValueEncoder> = listOf(
    SnyggSolidColorValue,
    SnyggRectangleShapeValue,
    SnyggCircleShapeValue,
    SnyggRoundedCornerDpShapeValue,
    SnyggRoundedCornerPercentShapeValue,
    SnyggCutCornerDpShapeValue,
    SnyggCutCornerPercentShapeValue,
    SnyggDpSizeValue,
    SnyggSpSizeValue,
    SnyggPercentageSizeValue,
)

/** Reads a number followed by [unit], e.g. "12dp" with unit "dp". */
internal fun parseUnitNumber(value: String, unit: String): Float {
    val text = value.trim()
    require(text.endsWith(unit)) { "Expected a value in $unit: $value" }
    return text.removeSuffix(unit).trim().toFloat()
}

/** Writes 12.0f as "12" and 12.5f as "12.5". */
internal fun formatNumber(number: Float): String = number.toString().removeSuffix(".0")
