/*
 * Same as ZeroInsetsFactory: the segment is unused, and every call returns a default Float
 * spring().
 */
package app.ime.suggest

import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

internal object ZeroInsetsFactoryAlt {
    @Composable
    operator fun invoke(segment: Transition.Segment<*>): SpringSpec<Float> = spring()
}
