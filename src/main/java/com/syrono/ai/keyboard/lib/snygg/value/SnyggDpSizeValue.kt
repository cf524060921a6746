package com.syrono.ai.keyboard.lib.snygg.value

import androidx.compose.ui.unit.Dp

/**
 * Immutable dp size; all instances share Companion as their encoder. Written as "12dp".
 */
data class SnyggDpSizeValue(val dp: Dp) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggDpSizeValue(Dp(0f))

        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            SnyggDpSizeValue(Dp(parseUnitNumber(value, "dp")))
        }

        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggDpSizeValue)
            formatNumber(value.dp.value) + "dp"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
