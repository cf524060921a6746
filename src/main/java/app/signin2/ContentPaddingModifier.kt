/*
 * Pads content by the insets that rememberInsetsState derives from the current transition target
 * state, with all three flags passed as false.
 */
package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.transition.LocalTransitionStates
import app.transition.TransitionStateSet

private fun Modifier.contentPaddingModifier(): Modifier = composed {
    var current: TransitionStateSet = LocalTransitionStates.current
    padding(rememberInsetsState(current.getTargetState(), false, false, false))
}
