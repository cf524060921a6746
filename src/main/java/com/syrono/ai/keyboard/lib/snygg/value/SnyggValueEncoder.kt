package com.syrono.ai.keyboard.lib.snygg.value

/**
 * Converts one kind of [SnyggValue] to and from its stylesheet text.
 */
interface SnyggValueEncoder {
    fun defaultValue(): SnyggValue

    fun deserialize(value: String): Result<SnyggValue>

    fun serialize(value: SnyggValue): Result<String>
}
