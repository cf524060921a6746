/*
 * One callable class whose kind picks among several Compose callbacks. State and argument are cast
 * per kind, so each caller must pass the matching types. Kinds 0, 2 and 3 return new objects built
 * from state and argument, 1 applies a uniform corner radius to a property builder, 4 scales a
 * graphics layer from two animatables, and every other kind handles focus changes.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import style.rules.PropertyBuilder
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.ime.support.FocusEvent
import app.theme3.ThemeImageInfo

private class ThemeEffectFactory(
    private val kind: Int,
    private val state: Any?,
    private val argument: Any?,
) : (Any?) -> Any? {

    /**
     * Secondary constructor for the focus case, where kind 5 falls through to the else branch.
     */
    constructor(state: MutableState<Boolean>, onFocused: () -> Unit) : this(5, state, onFocused)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                return PermissionOutcome(
                    argument = argument as Context,
                    isGranted = state as MutableState<Boolean>
                )
            }
            1 -> {
                val radius = p1 as Int
                val uiTarget = argument as PropertyBuilder
                val radiusDp = radius.toFloat()
                // The same radius fills all four corners, so 8 becomes an 8, 8, 8, 8 rectangle.
                uiTarget.properties["--shape"] = VRectangle(radiusDp, radiusDp, radiusDp, radiusDp)
                val trigger = state as MutableState<Int>
                // Bumping the counter lets anything reading this state see that the shape changed.
                trigger.value += 1
                return Unit
            }
            2 -> {
                val manager = argument as Lazy<ThemeManager>
                val activeThemeName = state as MutableState<ThemeImageInfo>
                manager.value.setPreviewTheme(activeThemeName.value)
                return TextFieldStyle(manager)
            }
            3 -> {
                return ImagePickDisposable(
                    context = argument as Context,
                    promotionScheduler = state as CursorUpdater
                )
            }
            4 -> {
                val eventTarget = p1 as GraphicsLayerScope
                eventTarget.scaleX = (argument as Animatable<Float, *>).value
                eventTarget.scaleY = (state as Animatable<Float, *>).value
                return Unit
            }
            else -> {
                val focusState = p1 as FocusEvent
                val isFocused = focusState.isFocused
                val focusedState = state as MutableState<Boolean>
                // The callback runs only on a change from unfocused to focused, not on repeated
                // focused events, and the stored flag is then set to the new focus state.
                if (isFocused && !focusedState.value) {
                    (argument as () -> Unit)()
                }
                focusedState.value = focusState.isFocused
                return Unit
            }
        }
    }
}
