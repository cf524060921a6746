/*
 * Defines three parameterless composable lambdas for the guide screen as top-level values, so each
 * is created once and callers reuse the same instance. Two draw a PlayArrow icon at different
 * sizes and tints. The third lays out a white FEATURED label. None reads state or sets a
 * background, so the caller supplies the backdrop and placement.
 */
package com.syrono.ai.keyboard.app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.app.apptheme.PURPLE_600

/**
 * Padding sits inside the 48dp size, so the arrow draws in the remaining 24dp square (48 − 2×12).
 * Its white tint shows only on a darker backdrop.
 */
val guideScreenPlayIconWhite: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .size(48.dp)
            .padding(12.dp),
        imageVector = Icons.Filled.PlayArrow, contentDescription = "Play",
        tint = Color.White
    )
}
/**
 * The same icon at a 32dp outer size with 8dp padding leaves a 16dp glyph (32 − 2×8), tinted with
 * the theme's PURPLE_600.
 */
val guideScreenPlayIconPurple: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .size(32.dp)
            .padding(8.dp),
        imageVector = Icons.Filled.PlayArrow,
        contentDescription = "Play",
        tint = PURPLE_600
    )
}

val guideScreenFeatured: @Composable () -> Unit = {
    // Label chip: play icon followed by the FEATURED text
    Row(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null because the Text beside it already gives the label to
        // accessibility services.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = Color.White
        )
        // Arrangement.Start adds no spacing, so this Spacer alone sets the 4dp gap.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "FEATURED",
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
