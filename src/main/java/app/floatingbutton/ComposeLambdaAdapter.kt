/*
 * Implements a single one-argument callback whose behaviour is chosen by the integer kind fixed at
 * construction, with target holding the captured object for that behaviour. On each call, invoke
 * casts both target and its argument to the types the chosen branch expects. The branches cover a
 * switch toggle that writes a preference, a rounded outline drawn on a canvas, a graphics layer
 * driven by an animation, navigation pop options, a semantics test tag and a video surface
 * factory. A caller that pairs a kind with the wrong target or argument type gets a
 * ClassCastException at call time, not at construction.
 */
package app.floatingbutton

import android.content.Context
import android.view.TextureView
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import delegates.PrefsDelegate
import rennebex.AnalyticsLogger
import app.rennebex.AppColors

/**
 * Expected target per kind: PrefsDelegate for 0, PathEffect for 1, an Animatable of Float for 2,
 * Context for 3, NavController for 4, String for 5 and ExoPlayer for any other value.
 */
internal class ComposeLambdaAdapter(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Floating button toggle: logs the change and stores the new value
            0 -> {
                val checked = p1 as Boolean
                val prefs by (target as PrefsDelegate)
                // The toggle event is logged for both directions before the preference write, so
                // it is recorded even when the new value matches the stored one.
                AnalyticsLogger.logToggled("settings_row", checked)
                // Analytics: floating button turned on (only on activation)
                if (checked) AnalyticsLogger.logEnabled("settings_row")
                prefs.floatingButton.enabled.set(checked, true)
                Unit
            }
            // Rounded outline drawn behind the content with the given path effect
            1 -> with(p1 as DrawScope) {
                val radius = 11.dp.toPx()
                drawRoundRect(
                    color = AppColors.redMockLine,
                    cornerRadius = CornerRadius(radius, radius),
                    style = Stroke(width = 1.5.dp.toPx(), pathEffect = target as PathEffect),
                )
            }
            // Scale (capped at 1.08) and alpha follow the animated value
            2 -> {
                val layer = p1 as GraphicsLayerScope
                val ring = target as Animatable<Float, *>
                // Worked numbers: a value of 0 gives 0.4, a value of 1 gives 1.0, and an overshoot
                // to 1.2 is capped at 1.08, giving 1.048; the scale therefore stays between 0.4
                // and 1.048 for non-negative values.
                layer.scaleX = ring.value.coerceAtMost(1.08f) * 0.6f + 0.4f
                layer.scaleY = ring.value.coerceAtMost(1.08f) * 0.6f + 0.4f
                // Values above 1, which the scale cap still lets grow to 1.08, render fully
                // opaque, and negative values render invisible.
                layer.alpha = ring.value.coerceIn(0f, 1f)
                Unit
            }
            // This kind ignores p1 and builds a new CorrectionCall from the stored context on
            // every invocation.
            3 -> CorrectionCall(target as Context)
            // Pops back to the start of the navigation graph
            4 -> {
                val block = p1 as NavOptionsBuilder
                val nav = target as NavController
                block.popUpTo(nav.graph.id, PopUpToConfig(1))
                Unit
            }
            5 -> {
                val semantics = p1 as SemanticsPropertyReceiver
                // The tag comes from target, so each adapter instance always applies the same tag.
                semantics.testTag = target as String
                Unit
            }
            // Transparent, non-interactive video surface for the player
            else -> {
                // Here p1 must be a Context, as passed to a view factory; the new view is returned
                // so the caller can place it in the layout.
                val tv = TextureView(p1 as Context).apply {
                    isOpaque = false
                    isClickable = false
                    isFocusable = false
                }
                (target as ExoPlayer).setVideoTextureView(tv)
                tv
            }
        }
}
