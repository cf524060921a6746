/*
 * Pads content by insets built from the exit and current transition states combined, with all
 * three flags passed as true.
 */
package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.transition.LocalTransitionStates
import app.transition.TransitionStateSet

private fun Modifier.safeAreaPaddingModifier2(): Modifier = composed {
    var states: TransitionStateSet = LocalTransitionStates.current
    var exitState = states.getExitState()
    var currentState = states.getCurrentState()
    // The combination is recomputed only when the exit or current state changes, not on every
    // recomposition.
    var remember = remember(exitState, currentState) {
        StateUtils.combine(exitState, currentState)
    }
    padding(rememberInsetsState(remember, true, true, true))
}
