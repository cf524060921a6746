package app.dictionary.ui

import androidx.compose.runtime.MutableState
import app.compose.util.incrementState

suspend fun RefreshTriggerReset(refreshTrigger: MutableState<Int>) {
    // Increments rather than sets, so every call produces a new value that observers see.
    refreshTrigger.incrementState()
}
