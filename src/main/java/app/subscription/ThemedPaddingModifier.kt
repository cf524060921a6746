/*
 * Returns a composable modifier extension that pads by insets from the transition's exit and
 * current states combined, with left, top and right applied. The combined state is remembered and
 * keyed on both states, so combine runs again only when either of them changes.
 */
package app.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.transition.TransitionStatesProvider
import common.rememberInsetsState
import states.StateUtils

fun ThemedPaddingModifier(): @Composable Modifier.() -> Modifier = {
    val (target, current) = TransitionStatesProvider.local.current.let { (it.exitState to it.currentState) }
    val insets = rememberInsetsState(remember(target, current) { StateUtils.combine(target, current) }, applyLeft = true, applyTop = true, applyRight = true)
    padding(insets)
}
