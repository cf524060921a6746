package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Padding of an element (property "padding"), start/top/end/bottom in dp. Written as
 * "padding(20dp, 20dp, 20dp, 20dp)".
 */
data class SnyggPaddingValue(val values: PaddingValues) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggPaddingValue(PaddingValues(Dp(0f)))

        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            val text = value.trim()
            require(text.startsWith("padding(") && text.endsWith(")")) { "Expected padding(...): $value" }
            val sides = text.removePrefix("padding(").removeSuffix(")").split(",").map { Dp(parseUnitNumber(it, "dp")) }
            require(sides.size == 4) { "Expected four sides: $value" }
            SnyggPaddingValue(PaddingValues(sides[0], sides[1], sides[2], sides[3]))
        }

        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggPaddingValue)
            val v = value.values
            val sides = listOf(
                v.calculateStartPadding(LayoutDirection.Ltr), v.calculateTopPadding(),
                v.calculateEndPadding(LayoutDirection.Ltr), v.calculateBottomPadding(),
            )
            sides.joinToString(", ", "padding(", ")") { formatNumber(it.value) + "dp" }
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
