/*
 * Suspends for 1850 ms and then sets the shared flag to false. If the coroutine is cancelled
 * during the delay, the flag stays true.
 */
package app.editor.compose

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Clears the initial-state flag after a short delay.
 */
class ResetInitialStateCoroutine(
    private val isInitial: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(1850L)
        isInitial.value = false
    }
}
