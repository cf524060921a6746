/*
 * Renders one tone of a lazy list as a chip that slides and fades in after a delay based on its
 * position. The tone is read by index from the shared items list. The chip's delete request goes
 * through a ToneDeleteAction built from the tone and the shared toneToDelete state.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

class ToneItemContent(
    private val items: ArrayList<String>,
    private val toneToDelete: MutableState<String?>
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val tone = items[index]
        // Starts hidden so that the enter animation runs when the delayed effect sets it to true.
        val itemVisible = remember { mutableStateOf(false) }

        // Stagger each item's appearance by its position in the list.
        LaunchedEffect(tone) {
            // Index 3 waits 300 ms and index 0 shows at once; the effect restarts only when the
            // tone in this slot changes.
            delay((index * 100).toLong())
            itemVisible.value = true
        }

        // Enters from one full width to the right over 500 ms and exits one full width to the left
        // over 400 ms.
        AnimatedVisibility(
            visible = itemVisible.value,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing),
                initialOffsetX = { fullWidth -> fullWidth }
            ) + fadeIn(animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing)),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 400, easing = LinearOutSlowInEasing),
                targetOffsetX = { fullWidth -> -fullWidth }
            ) + fadeOut(animationSpec = tween(durationMillis = 400))
        ) {
            // A new action is built only when the state holder or the tone changes, not on every
            // recomposition.
            val onTextChipRequestDelete = remember(toneToDelete, tone) { ToneDeleteAction(tone, toneToDelete) }
            TextChip(
                tone,
                null,
                onTextChipRequestDelete
            )
        }
    }
}
