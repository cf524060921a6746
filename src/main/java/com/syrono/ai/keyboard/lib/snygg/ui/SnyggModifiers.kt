package com.syrono.ai.keyboard.lib.snygg.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggShapeValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggSolidColorValue
import com.syrono.ai.keyboard.lib.snygg.value.SnyggValue

/** The colour of a solid colour value; any other value gives [default]. */
fun SnyggValue.solidColor(default: Color = Color.Transparent): Color =
    (this as? SnyggSolidColorValue)?.color ?: default

/** The shape of a shape value; any other value gives a rectangle. */
fun SnyggValue.shape(): Shape = (this as? SnyggShapeValue)?.shape ?: RectangleShape

/** The size of a dp value; any other value gives [default]. */
fun SnyggValue.dpSize(default: Dp = Dp(0f)): Dp = (this as? SnyggDpSizeValue)?.dp ?: default

/** Fills the element's shape with its background colour. */
fun Modifier.snyggBackground(style: SnyggPropertySet): Modifier =
    this.background(style.background.solidColor(), style.shape.shape())

/** Draws the element's border when it has a border width and colour. */
fun Modifier.snyggBorder(style: SnyggPropertySet): Modifier {
    val width = style.borderWidth.dpSize()
    val color = style.borderColor.solidColor()
    return if (width.value > 0f && color != Color.Transparent) this.border(width, color, style.shape.shape()) else this
}

/** Casts the element's shadow when it has a shadow elevation. */
fun Modifier.snyggShadow(style: SnyggPropertySet): Modifier {
    val elevation = style.shadowElevation.dpSize()
    return if (elevation.value > 0f) this.shadow(elevation, style.shape.shape(), clip = false) else this
}

/** Clips the content to the element's shape. */
fun Modifier.snyggClip(style: SnyggPropertySet): Modifier = this.clip(style.shape.shape())
