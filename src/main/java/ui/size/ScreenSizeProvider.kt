package ui.size

import android.content.Context
import app.imageloader.LoaderContinuation

/**
 * Returns the screen size in exact pixels defined by the `context`.
 *
 * Both width and height are set to the larger of the two screen dimensions.
 */
public class ScreenSizeProvider(public val context: Context) : OverlayHost {

    /**
     * Equality and hashCode both follow the context alone, so providers built from the same
     * context compare equal.
     */
    override fun equals(other: Any?) = other is ScreenSizeProvider && context == other.context

    override fun hashCode() = context.hashCode()

    override fun create(continuation: LoaderContinuation): Any {
        val displayMetrics = context.resources.displayMetrics
        // The largest possible screen dimension for portrait or landscape.
        val edge = ExactDimension(maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels))
        // Width and height share one edge, so a 1080x2400 display yields 2400 by 2400 in either
        // orientation.
        return ScreenSize(edge, edge)
    }
}
