/*
 * Pads a modifier by insets derived from the current transition's exit and current states.
 */
package app.signin2

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.util.rememberInsetsState
import app.state.StateUtils
import app.transition.LocalTransitionStateSet

object SafeAreaInsetsModifier {
    @Composable
    fun apply(modifier : Modifier): Modifier {
        val tsc = LocalTransitionStateSet.current
        val navigateFromState = tsc.exitState
        val navigateToState = tsc.currentState

        // remember is keyed on both states, so combine reruns only when either state changes; its
        // result feeds rememberInsetsState.
        return modifier.padding(rememberInsetsState(remember(navigateFromState, navigateToState){
            StateUtils.combine(navigateFromState, navigateToState)
        }, true, true, true))
    }
}
