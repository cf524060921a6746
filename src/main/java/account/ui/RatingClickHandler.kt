/*
 * A single callback class whose kind field chooses its behaviour. Kind 0 handles a rating click.
 * Kind 1 applies scale and alpha from two states to a graphics layer. Any other kind applies an
 * Animatable scale multiplied by a fraction.
 */
package account.ui

import app.analytics2.AnalyticsFacade
import animation.Animatable
import common.Analytics
import app.signin.RatingPromptPolicy
import functions.Lambda1
import colorspace.GraphicsLayerScope
import lang.Lazy
import lang.UnitValue
import runtime.MutableState
import runtime.State

class RatingClickHandler(
    val kind: Int,
    val state: Any,
    val callbackState: Any,
) : Lambda1 {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val value = o as Int
                // The click is logged first, then recorded with the prompt policy as coming from
                // "profile_screen", and only then written to state, which updates the shown
                // rating.
                Analytics.logEvent("rating", value.toString(), AnalyticsFacade.INSTANCE, "clicked_profile_rating")
                ((callbackState as Lazy<*>).value as RatingPromptPolicy).recordRatingGiven(value, "profile_screen")
                @Suppress("UNCHECKED_CAST")
                (state as MutableState<Any?>).value = value
                return UnitValue.INSTANCE
            }
            1 -> {
                val layer = o as GraphicsLayerScope
                val scaleState = state as State<*>
                // Both axes use the same state value, so scaling stays uniform.
                layer.setScaleX((scaleState.value as Number).toFloat())
                layer.setScaleY((scaleState.value as Number).toFloat())
                layer.setAlpha(((callbackState as State<*>).value as Number).toFloat())
                return UnitValue.INSTANCE
            }
            else -> {
                val layer = o as GraphicsLayerScope
                val fractionState = callbackState as State<*>
                val fraction = (fractionState.value as Number).toFloat()
                val scale = state as Animatable
                // Each axis is the Animatable value times the fraction. For example, a value of
                // 1.2 with a fraction of 0.5 gives a scale of 0.6. Alpha is left untouched on this
                // path.
                layer.setScaleX((scale.value as Number).toFloat() * fraction)
                val fractionY = (fractionState.value as Number).toFloat()
                layer.setScaleY((scale.value as Number).toFloat() * fractionY)
                return UnitValue.INSTANCE
            }
        }
    }
}
