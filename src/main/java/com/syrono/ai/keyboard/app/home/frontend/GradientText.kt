package com.syrono.ai.keyboard.app.home.frontend

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * [text] in [style] painted with a horizontal gradient from [startColor] to [endColor] (x from 0 to infinity,
 * the style's own alpha kept), as the decompiled GradientText in app/core/ParcelComposeUtilsLeftovers draws it.
 */
@Composable
fun GradientText(text: String, startColor: Color, endColor: Color, modifier: Modifier = Modifier, style: TextStyle) {
    val gradient = Brush.linearGradient(listOf(startColor, endColor), Offset(0f, 0f), Offset(Float.POSITIVE_INFINITY, 0f))
    Text(text = text, modifier = modifier, style = style.copy(brush = gradient, alpha = style.alpha))
}
