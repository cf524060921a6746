package app.util5

import android.os.Build
import android.util.Log
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.security.MessageDigest

object LogUtil {

    fun logDebug(arg: Any?, tag: String, format: String) {
        val tag = tagFor(tag)

        // The check comes first so the message is only formatted when debug logging is on for this
        // tag.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, format.format(arg))
        }
    }

    fun logError(e: Exception, tag: String, message: String) {
        val tag = tagFor(tag)
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, e)
        }
    }

    /**
     * The result is "TRuntime." plus tag. Below API 26 it is cut to 23 characters, which leaves 14
     * characters of the tag.
     */
    fun tagFor(tag: String): String {
        val app = "TRuntime"
        // Tags are limited to 23 characters before API 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val appTag = "$app.$tag"
            return if (appTag.length > 23) appTag.substring(0, 23) else appTag
        }
        return "$app.$tag"
    }

    /**
     * Applies a shadow to the current modifier.
     *
     * @param elevation The elevation in dp of the shadow.
     * @param shape The shape of the shadow.
     * @param clip Whether the surface shape that shadow should be clipped to (true) or not (false).
     * @param ambientColor The ambient color of the shadow.
     * @param spotColor The spot color of the shadow.
     */
    fun Modifier.applyShadow(
        elevation: Dp,
        shape: Shape,
        clip: Boolean = elevation > 0.dp,
        ambientColor: Color = DefaultShadowColor,
        spotColor: Color = DefaultShadowColor,
    ): Modifier =
        when {
            // With no elevation and no clip there is nothing to draw, so the modifier is returned
            // unchanged.
            elevation <= 0.dp && !clip -> this
            else -> this.shadow(elevation, shape, clip, ambientColor, spotColor)
        }

    /**
     * toHexString needs this opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    fun sha256Tag(s: String): String {
        val bytes = MessageDigest
            .getInstance("SHA-256")
            .digest(s.toByteArray())

        // Gives "wordtone_" plus 64 lowercase hex characters of the SHA-256 of the string's UTF-8
        // bytes.
        return "wordtone_" + bytes.toHexString()
    }
}
