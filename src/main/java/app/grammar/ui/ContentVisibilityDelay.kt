/*
 * Suspends 100 ms, then sets contentVisible to true, revealing content after a delay.
 */
package app.grammar.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun ContentVisibilityDelay(contentVisible: MutableState<Boolean>) {
    delay(100)
    contentVisible.value = true
}
