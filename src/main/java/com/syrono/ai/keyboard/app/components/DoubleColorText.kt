/*
 * Renders two strings as one Text, each in its own color. An annotated string holds two spans,
 * text1 in color1 followed directly by text2 in color2, with no separator added.
 */
package com.syrono.ai.keyboard.app.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun DoubleColorText(
    text1: String,
    color1: Color,
    text2: String,
    color2: Color,
    modifier: Modifier,
    style: TextStyle
) {
    val annotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color1)) {
            append(text1)
        }
        withStyle(style = SpanStyle(color = color2)) {
            append(text2)
        }
    }
    // The span colors override any color in style, while style's font, size and other settings
    // apply to both parts.
    Text(
        text = annotatedString,
        modifier = modifier,
        style = style
    )
}
