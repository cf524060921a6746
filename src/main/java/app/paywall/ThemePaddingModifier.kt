/*
 * Pads a given modifier by insets from AppHelpers.rememberInsetsState, driven only by whether the
 * ambient transition states report being at their end, with the other three flags false and
 * nothing remembered here.
 */
package app.paywall

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.util.AppHelpers
import app.transition.TransitionStatesProvider

object ThemePaddingModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val transitionStates = TransitionStatesProvider.defaultStatesLocal.current
        return modifier.padding(
            AppHelpers.rememberInsetsState(
                transitionStates.isAtEnd(),
                false,
                false,
                false
            )
        )
    }
}
