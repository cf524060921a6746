/*
 * Ignores the transition segment and returns a default spring(), with default damping and
 * stiffness, for Float animations.
 */
package app.ime.suggest

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

/** Default spring spec for a float transition. */
internal object ZeroInsetsFactory {
    @Composable
    operator fun invoke(segment: Transition.Segment<*>): SpringSpec<Float> = spring()
}
