package com.syrono.ai.keyboard.lib.snygg

import com.syrono.ai.keyboard.lib.snygg.value.SnyggImplicitInheritValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

/**
 * The properties one stylesheet rule sets, by property name. A property the rule does not set
 * reads as [SnyggImplicitInheritValue].
 */
class SnyggPropertySet(val properties: Map<String, SnyggValue>) {
    val background: SnyggValue get() = get(Background)
    val foreground: SnyggValue get() = get(Foreground)
    val borderColor: SnyggValue get() = get(BorderColor)
    val borderWidth: SnyggValue get() = get(BorderWidth)
    val fontSize: SnyggValue get() = get(FontSize)
    val shadowElevation: SnyggValue get() = get(ShadowElevation)
    val shape: SnyggValue get() = get(Shape)

    operator fun get(property: String): SnyggValue = properties[property] ?: SnyggImplicitInheritValue

    fun edit(): SnyggPropertySetEditor = SnyggPropertySetEditor(properties)

    companion object {
        const val Background = "background"
        const val Foreground = "foreground"
        const val BorderColor = "border-color"
        const val BorderWidth = "border-width"
        const val FontSize = "font-size"
        const val ShadowElevation = "shadow-elevation"
        const val Shape = "shape"
        const val Padding = "padding"
    }
}
