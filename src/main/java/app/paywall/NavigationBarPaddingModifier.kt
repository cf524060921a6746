/*
 * Adds padding to a modifier from inset values remembered for the current transition target state,
 * with all three helper flags off.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.transition.TransitionStatesProvider
import app.compose.util.AppHelpers

@Composable
internal fun NavigationBarPaddingModifier(modifier: Modifier): Modifier {
    return modifier.padding(AppHelpers.rememberInsetsState(TransitionStatesProvider.LocalDefaultStates.current.getTargetState(), false, false, false))
}
