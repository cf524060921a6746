/*
 * Staggers reveals: waits index × 100 ms (index 3 waits 300 ms), then sets isVisible to true.
 */
package app.grammar.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun delayedVisibilityCoroutine(index: Int, isVisible: MutableState<Boolean>) {
    delay((index * 100).toLong())
    isVisible.value = true
}
