package com.syrono.ai.keyboard.lib.snygg

import com.syrono.ai.keyboard.lib.snygg.value.SnyggValueEncoder

/** How far into the editor a property is offered. */
enum class SnyggLevel {
    BASIC,
    ADVANCED,
    DEVELOPER,
}

/** One property an element supports and the encoders of the values it accepts. */
class SnyggPropertySpec(
    val name: String,
    val level: SnyggLevel,
    val encoders: List<SnyggValueEncoder>,
)

/** The properties one element supports. */
class SnyggPropertySetSpec(val supportedProperties: List<SnyggPropertySpec>) {
    fun propertySpec(name: String): SnyggPropertySpec? = supportedProperties.find { it.name == name }
}

/** The elements a stylesheet may style and what each supports. */
open class SnyggSpec(val elements: Map<String, SnyggPropertySetSpec>) {
    fun propertySetSpec(element: String): SnyggPropertySetSpec? = elements[element]
}
