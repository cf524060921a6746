/*
 * Builds an insets state whose visibility comes from the current transition's exit and current
 * states, with top, bottom and side insets all enabled. It returns a_2.n applied to the given
 * modifier and that state.
 */
package app.signin2

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.util.AppHelpers
import app.state.StateUtils
import app.transition.LocalTransitionStates

object InsetsPaddingModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val states = LocalTransitionStates.current
        // Keyed on both states, so visibility is recomputed only when one of them changes, not on
        // every recomposition.
        val visibility = remember(states.exitState, states.currentState) {
            StateUtils.visibilityOf(states.exitState, states.currentState)
        }
        val insets = AppHelpers.rememberInsetsState<Any?>(
            visibility = visibility,
            applyTop = true,
            applyBottom = true,
            applySides = true
        )
        return a_2.n(modifier, insets)
    }
}
