/*
 * Pads a given modifier by insets from AppHelpers.rememberInsetsState, passing it one value
 * combined from the ambient exit and current transition states plus three true flags.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.util.AppHelpers
import app.transition.StateUtils
import app.transition.TransitionStatesProvider

object InsetsPaddingModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val transitionStates = TransitionStatesProvider.defaultStatesLocal.current
        val exitState = transitionStates.getExitState()
        val currentState = transitionStates.getCurrentState()
        // Keyed on both states, so the combined value is rebuilt only when either of them changes,
        // not on every recomposition.
        val transitionState = remember(exitState, currentState) {
            StateUtils.create(exitState, currentState)
        }
        return modifier.padding(
            AppHelpers.rememberInsetsState(
                transitionState,
                true,
                true,
                true
            )
        )
    }
}
