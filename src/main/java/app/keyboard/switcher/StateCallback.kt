/*
 * Provides one function object whose behaviour is fixed by an integer index given at construction.
 * Most indices cast the argument to an expected type and write it, or a value taken from it, into
 * the shared `MutableState`, then return `Unit`. Index 6 returns a computed string and index 12
 * returns a disposable. A caller must pass an argument of the type its index expects, or the cast
 * throws `ClassCastException`.
 */
package app.keyboard.switcher

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.input.TextFieldValue
import editor.EditorContent
import editor.SpacingAdjuster
import app.keyboard.banner.StateUpdateAction
import app.tips.TryOutState
import overlay.BackStack
import overlay.BackStackDisposable

class StateCallback(
    private val index: Int,
    private val state: MutableState<Any>,
) : Function1<Any, Any> {

    /**
     * This overload always uses index 9. The `tryOutState` argument only selects the overload and
     * is not read.
     */
    constructor(tryOutState: TryOutState, state: MutableState<Any>) : this(9, state)

    override fun invoke(arg: Any): Any {
        val unit = kotlin.Unit
        when (index) {
            0 -> {
                // The `as` statement smart-casts `arg` for the rest of the branch. Here `state`
                // must already hold a `Boolean`.
                arg as SemanticsPropertyReceiver
                val expanded = state.value as Boolean
                arg.stateDescription = (if (expanded) "expanded" else "collapsed")
                return unit
            }
            // Indices 1, 2, 3 and 5 behave the same way: each stores the string argument as is.
            1 -> {
                arg as String
                state.value = arg
                return unit
            }
            2 -> {
                arg as String
                state.value = arg
                return unit
            }
            3 -> {
                arg as String
                state.value = arg
                return unit
            }
            4 -> {
                arg as TextFieldValue
                state.value = arg
                return unit
            }
            5 -> {
                arg as String
                state.value = arg
                return unit
            }
            6 -> {
                arg as EditorContent
                // Index 6 reads `state` as a `String` but never writes it. The merged text is
                // returned to the caller instead of `Unit`.
                val merged = SpacingAdjuster.mergeSelectionEdges(arg.selectedText(), state.value as String, arg.textBeforeSelection(), arg.textAfterSelection())
                return merged
            }
            7 -> {
                arg as LayoutCoordinates
                state.value = S0.d0.e(arg)
                return unit
            }
            8 -> {
                arg as LayoutCoordinates
                // `size.width` is the measured width of the layout in pixels.
                state.value = arg.size.width
                return unit
            }
            9 -> {
                arg as TextFieldValue
                state.value = arg
                // The state is updated before `TryOutState` is told about the change, and only the
                // plain text is passed on, not the selection.
                TryOutState.onTextChanged(arg.text)
                return unit
            }
            10 -> {
                arg as Long
                state.value = arg
                return unit
            }
            11 -> {
                arg as A0.y_2
                state.value = (arg as A0.A_2).b()
                return unit
            }
            12 -> {
                arg as DisposableEffectScope
                // A new key is made on each call, so every push onto `BackStack` is distinct. The
                // same key goes into the returned `BackStackDisposable`, which the
                // `DisposableEffect` disposes when it leaves composition.
                val key = Any()
                BackStack.push(key, StateUpdateAction(28, state))
                return BackStackDisposable(key)
            }
            else -> {
                // Any index outside 0 to 12, including a negative one, lands here and expects a
                // `Boolean`.
                arg as Boolean
                state.value = arg
                return unit
            }
        }
    }
}
