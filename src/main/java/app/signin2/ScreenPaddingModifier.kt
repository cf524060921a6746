/*
 * Builds a composed modifier that remembers an insets state keyed by the current transition target
 * state and returns a_2.n applied to it.
 */
package app.signin2

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.compose.util.rememberInsetsState
import app.transition.TransitionStatesProvider

fun Modifier.screenPadding() = composed {
    val insetsState = rememberInsetsState(
        TransitionStatesProvider.defaultStatesLocal.current.targetState,
        false,
        false,
        false,
    )
    androidx.compose.foundation.layout.a_2.n(this, insetsState)
}
