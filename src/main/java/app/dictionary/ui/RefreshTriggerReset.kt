/*
 * Increments the counter so that anything reading its value runs again.
 */
package app.dictionary.ui

import androidx.compose.runtime.MutableState

suspend fun RefreshTriggerReset(refreshTrigger: MutableState<Int>) {
    refreshTrigger.value = refreshTrigger.value + 1
}
