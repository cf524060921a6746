/*
 * Draws a Box whose shadow, border, optional clip and background all come from a snygg property
 * set. It also passes the style's foreground colour and elevation to its content through
 * composition locals. Elevation and foreground colour are worked out first, then provided, and the
 * modifier chain is built last around the caller's content.
 */
package com.syrono.ai.keyboard.lib.snygg.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalAbsoluteElevation
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.ime.theme.LocalConfig
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.value.SnyggDpSizeValue

/** Empty content padding. */
val NoContentPadding = PaddingValues(0.dp)

/** A surface styled by snygg properties. */
@Composable
fun SnyggSurface(
    modifier: Modifier,
    style: SnyggPropertySet,
    clip: Boolean = false,
    contentPadding: PaddingValues = NoContentPadding,
    clickAndSemanticsModifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // shadowElevation counts only when it is a SnyggDpSizeValue. Any other value type becomes NaN
    // and then 0, so a style without a dp shadow gives 0 dp, while 6 dp stays 6 dp.
    val elevation = style
        .shadowElevation
        .let { if (it is SnyggDpSizeValue) it.dp.value else Float.NaN }
        .let {
            if (it.isNaN()) 0f else it
        }.let {
            Dp(it)
                // elevation is clamped to be non-negative
                .coerceAtLeast(Dp.Hairline)
        }

    // This is the default passed to solidColor: white on a night theme, black otherwise.
    val defaultForegroundColor = if (LocalConfig.current.isNightTheme) Color.White else Color.Black
    val foregroundColor = style.foreground.solidColor(defaultForegroundColor)

    // Absolute elevation adds up across nested surfaces: a 4 dp surface inside one already at 2 dp
    // gives its content 6 dp.
    CompositionLocalProvider(
        LocalContentColor provides foregroundColor,
        LocalAbsoluteElevation provides elevation + LocalAbsoluteElevation.current,
    ) {
        // Modifiers apply from the outside in. Because contentPadding comes last, it insets only
        // the content, while the shadow, border, background and the caller's click and semantics
        // modifier cover the whole box.
        Box(
            modifier = modifier
                .snyggShadow(style)
                .snyggBorder(style)
                .then(if (clip) Modifier.snyggClip(style) else Modifier)
                .snyggBackground(style)
                .then(clickAndSemanticsModifier)
                .padding(contentPadding),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
