package com.syrono.ai.keyboard.lib.snygg.value

/**
 * Size as a fraction of the available space, kept as 0..1 and written as a percentage, so 0.25f
 * is "25%".
 */
data class SnyggPercentageSizeValue(val percentage: Float) : SnyggValue {
    companion object : SnyggValueEncoder {
        override fun defaultValue(): SnyggValue = SnyggPercentageSizeValue(0f)

        override fun deserialize(value: String): Result<SnyggValue> = runCatching {
            SnyggPercentageSizeValue(parseUnitNumber(value, "%") / 100f)
        }

        override fun serialize(value: SnyggValue): Result<String> = runCatching {
            require(value is SnyggPercentageSizeValue)
            formatNumber(value.percentage * 100f) + "%"
        }
    }

    override fun encoder(): SnyggValueEncoder = Companion
}
