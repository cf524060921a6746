/*
 * Gives localized names to packed colour values so themes can be named automatically. hueToIndex
 * sorts a colour into one of 17 name resources, and colourName and themeName look those names up.
 * themeName joins the names of the top and bottom colours. truncateToCharacter shortens typed text
 * without splitting a visible character.
 */
package app.theme2

import android.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import app.res.StringResources
import java.text.BreakIterator

object ThemeColourNames {

    /**
     * Order matters: hueToIndex returns positions in this array, with five greys from light to
     * dark first and then twelve hues from red round to pink.
     */
    private val ColourNames = intArrayOf(
        StringResources.theme__colour_white,        StringResources.theme__colour_light_grey,
        StringResources.theme__colour_grey,         StringResources.theme__colour_charcoal,
        StringResources.theme__colour_black,        StringResources.theme__colour_red,
        StringResources.theme__colour_orange,       StringResources.theme__colour_amber,
        StringResources.theme__colour_yellow,       StringResources.theme__colour_lime,
        StringResources.theme__colour_green,        StringResources.theme__colour_teal,
        StringResources.theme__colour_cyan,         StringResources.theme__colour_blue,
        StringResources.theme__colour_indigo,       StringResources.theme__colour_violet,
        StringResources.theme__colour_pink
    )

    @Composable
    fun colourName(colour: Long): String =
        stringResource(ColourNames[hueToIndex(colour)])

    @Composable
    fun themeName(topColour: Long, bottomColour: Long, aiColoured: Boolean): String {
        // Photo-derived themes get one fixed name whatever their colours are.
        if (aiColoured) return stringResource(StringResources.theme__auto_name_photo)
        val primary = stringResource(ColourNames[hueToIndex(topColour)])
        val secondary = stringResource(ColourNames[hueToIndex(bottomColour)])
        // When both colours fall into the same bucket, their shared name is used once instead of
        // being filled into the two-part pattern.
        return if (primary == secondary) primary
        else stringResource(StringResources.theme__auto_name_pattern, primary, secondary)
    }

    // Greys (low saturation) map to 0..4, hues to 5..16
    fun hueToIndex(colour: Long): Int {
        val hsv = FloatArray(3)
        // Treats the Long's bits as a packed Compose Color and converts it to ARGB, which gives
        // hue in 0..360 and saturation and value in 0..1.
        Color.colorToHSV(ComposeColor(colour.toULong()).toArgb(), hsv)
        val hue = hsv[0]
        val sat = hsv[1]
        val value = hsv[2]

        // Below 0.12 saturation the hue is ignored and brightness alone picks a grey: value 0.5
        // gives index 2.
        if (sat < 0.12f) {
            return when {
                value > 0.94f -> 0
                value > 0.78f -> 1
                value > 0.45f -> 2
                value > 0.18f -> 3
                else -> 4
            }
        }

        // Red wraps around the hue circle, so hues below 12 and from 340 up both give offset 0.
        // For example, hue 200 falls in the band below 240, which gives offset 8 and index 13.
        val offset = when {
            hue < 12f -> 0
            hue < 30f -> 1
            hue < 45f -> 2
            hue < 65f -> 3
            hue < 90f -> 4
            hue < 155f -> 5
            hue < 175f -> 6
            hue < 195f -> 7
            hue < 240f -> 8
            hue < 265f -> 9
            hue < 300f -> 10
            hue < 340f -> 11
            else -> 0
        }
        return offset + 5
    }

    fun truncateToCharacter(max: Int, typed: String): String {
        if (typed.length <= max) return typed
        val breaker = BreakIterator.getCharacterInstance().apply { setText(typed) }
        // Backs up to the nearest character boundary at or before max, so a character made of
        // several code units, such as an emoji, is dropped rather than cut.
        val boundary = if (breaker.isBoundary(max)) max else breaker.preceding(max)
        // When no boundary above zero exists because the first character is longer than max, cuts
        // at max instead, stepping back one unit if the cut would split a surrogate pair.
        return if (boundary > 0) typed.substring(0, boundary)
        else typed.substring(
            0, if (Character.isHighSurrogate(typed[max - 1])) max - 1 else max
        )
    }
}
