/*
 * A callable with two modes chosen by tag. Mode 0 fills a staggered grid scope with rich media
 * cells keyed by richMediaKey, plus an optional footer. Mode 1 runs inside a content draw scope:
 * it draws the content, advances the preset theme item to the current uptime, and then overlays
 * the pointer tracker's highlight and trail. The factories reuse the generic fields for different
 * roles, so each mode casts them back to the types its factory stored.
 */
package app.richmedia

import android.os.SystemClock
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.currency.PresetThemeItem
import app.keyboard.textkey.PointerTracker

internal class GridItemRenderer private constructor(
    private val tag: Int,
    private val items: Any,
    private val draw: Boolean,
    private val nameProvider: Any,
    private val allowSkipping: Long,
    private val clock: Any,
) : (Any?) -> Unit {

    companion object {
        fun forItems(
            items: List<Any>,
            draw: Boolean,
            allowSkipping: Long,
            nameProvider: String,
            clock: (Any?) -> Unit,
        ): GridItemRenderer {
            return GridItemRenderer(
                tag = 0,
                items = items,
                draw = draw,
                nameProvider = nameProvider,
                allowSkipping = allowSkipping,
                clock = clock,
            )
        }

        fun forDraw(
            presetItem: PresetThemeItem,
            draw: Boolean,
            pointerTracker: PointerTracker,
            allowSkipping: Long,
            clock: MutableState<Boolean>,
        ): GridItemRenderer {
            return GridItemRenderer(
                tag = 1,
                items = presetItem,
                draw = draw,
                nameProvider = pointerTracker,
                allowSkipping = allowSkipping,
                clock = clock,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when (tag) {
            0 -> {
                val scope = o as LazyStaggeredGridScope
                val entries = items as List<Any>
                // Stable keys let the lazy grid keep each cell's state when entries shift or
                // reorder.
                scope.items(entries, key = ::richMediaKey) { entry ->
                    RichMediaCell(entry, allowSkipping, nameProvider as String, clock as (Any?) -> Unit)
                }
                // Optional trailing footer item.
                if (draw) {
                    // The footer comes after all entries, so it is always the last grid item.
                    scope.item { GridFooter() }
                }
            }
            else -> {
                val candidate = o as ContentDrawScope
                // Content is drawn first so that the pointer overlay below appears on top of it.
                candidate.drawContent()
                // uptimeMillis is monotonic, so changes to the wall clock do not disturb the theme
                // item's timing.
                val now = SystemClock.uptimeMillis()
                (items as PresetThemeItem).update(now)
                // The overlay is drawn only when both the draw flag and the captured state are
                // true.
                if (draw && (clock as MutableState<Boolean>).value) {
                    val drawer = nameProvider as PointerTracker
                    // A fully transparent highlight is skipped rather than drawn at zero alpha.
                    if (drawer.alpha() > 0f) {
                        drawer.draw(candidate, drawer.color(), drawer.alpha(), allowSkipping)
                    }
                    // The trail is drawn only while the pointer is pressed and the trail has
                    // points, and it always uses the fixed value 20f.
                    if (drawer.isPressed() && drawer.trail().isNotEmpty()) {
                        drawer.draw(candidate, drawer.trail(), 20f, allowSkipping)
                    }
                }
            }
        }
    }
}
