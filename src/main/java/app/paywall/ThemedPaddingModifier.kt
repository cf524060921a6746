/*
 * Pads a modifier with insets computed from the combined transition exit and current states, all
 * three flags set.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.transition.TransitionStatesProvider
import app.compose.util.AppHelpers

@Composable
internal fun ThemedPaddingModifier(modifier: Modifier): Modifier {
    val defaultStates = TransitionStatesProvider.LocalDefaultStates.current
    val exitState = defaultStates.getExitState()
    val currentState = defaultStates.getCurrentState()
    // Keying remember on both states rebuilds the combined state only when either one changes.
    return modifier.padding(AppHelpers.rememberInsetsState(remember(exitState, currentState) { StateUtils.combineStates(exitState, currentState) }, true, true, true))
}
