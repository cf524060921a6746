/*
 * Sets a visibility flag to true, then starts the slide and fade animations in separate coroutines
 * of the given scope. Both run concurrently, and invoke returns without waiting for either to
 * finish.
 */
package app.grammar.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VisibilityAnimationEffect(
    private val isVisible: MutableState<Boolean>,
    private val offsetX: Animatable<Float, *>,
    private val alpha: Animatable<Float, *>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        isVisible.value = true
        scope.launch {
            OffsetAnimation(offsetX)()
        }
        scope.launch {
            AlphaAnimation(alpha)()
        }
    }
}
