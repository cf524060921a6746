/*
 * Builds an insets state from the transition's target state, with top, bottom and side application
 * all disabled. It returns a_2.n applied to the given modifier and that state.
 */
package app.signin2

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.util.AppHelpers
import app.transition.LocalTransitionStates

object NavigationBarPaddingModifier {
    @Composable
    fun apply(modifier: Modifier): Modifier {
        val states = LocalTransitionStates.current
        // targetState is passed directly, with no remember block deriving it.
        val insets = AppHelpers.rememberInsetsState<Any?>(
            visibility = states.targetState,
            applyTop = false,
            applyBottom = false,
            applySides = false
        )
        return a_2.n(modifier, insets)
    }
}
