package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Immutable sp size; all instances share Companion as their encoder. Written as "14sp".
 */
data class SnyggSpSizeValue(val sp: TextUnit) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggSpSizeValue(0.sp)

        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            SnyggSpSizeValue(parseUnitNumber(value, "sp").sp)
        }

        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggSpSizeValue)
            formatNumber(value.sp.value) + "sp"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
