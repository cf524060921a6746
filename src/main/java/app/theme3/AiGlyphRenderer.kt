/*
 * Shows an AI feature icon in one of two ways. If the icon is in the glyph map, it is drawn as a
 * monochrome glyph on a rounded accent background; otherwise the coloured drawable is drawn as it
 * is. hasGlyph tells callers which way applies.
 */
package app.theme3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.ui2.AppHelpers
import app.backup.DrawableIds

// Coloured AI icon -> monochrome glyph drawn on an accent-coloured background
private val AiGlyphs = mapOf(
    DrawableIds.ic_grammar_colour to DrawableIds.ic_grammar_glyph,
    DrawableIds.ic_lanlatec_coloured to DrawableIds.ic_lanlatec_glyph,
    DrawableIds.ic_translate_colour to DrawableIds.ic_translate_glyph,
    DrawableIds.ic_voice_colour to DrawableIds.ic_voice_glyph,
    DrawableIds.ic_quickreply to DrawableIds.ic_quickreply_glyph,
    DrawableIds.ic_chatgpt_coloured to DrawableIds.ic_chatgpt_glyph,
)

@Composable
fun AiGlyph(drawableResId: Int, size: Modifier) {
    // A null lookup means there is no glyph mapping, so the else branch draws the original
    // drawable instead.
    val glyphId = AiGlyphs[drawableResId]
    if (glyphId != null) {
        // The same accent fills the background and is passed to contrastingColor to pick the glyph
        // tint.
        val themeAccent = AppHelpers.accentColor()
        // RoundedCornerShape(20) means 20 percent of the smaller side, so the corners scale with
        // the size the caller passes.
        val modifier = size
            .background(themeAccent, RoundedCornerShape(20))
        Box(modifier = modifier) {
            Icon(
                painter = painterResource(glyphId),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                tint = AppHelpers.contrastingColor(themeAccent)
            )
        }
    } else {
        // Color.Unspecified turns off tinting, so the drawable keeps its own colours.
        Icon(
            painter = painterResource(drawableResId),
            contentDescription = null,
            modifier = size,
            tint = Color.Unspecified
        )
    }
}

/**
 * Uses the same map lookup as AiGlyph, so it is true exactly when AiGlyph draws a glyph.
 */
fun hasGlyph(drawableResId: Int): Boolean = AiGlyphs.containsKey(drawableResId)
