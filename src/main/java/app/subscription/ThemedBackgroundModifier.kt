/*
 * Returns a composable modifier extension that pads by insets derived from the current transition
 * target state, with the left, top and right flags turned off.
 */
package app.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.transition.TransitionStatesProvider
import common.rememberInsetsState

fun ThemedBackgroundModifier(): @Composable Modifier.() -> Modifier = {
    padding(rememberInsetsState(TransitionStatesProvider.local.current.targetState, applyLeft = false, applyTop = false, applyRight = false))
}
