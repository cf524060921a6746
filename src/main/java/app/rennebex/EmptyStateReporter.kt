/*
 * Sends the empty-state analytics event at most once per flag, setting the flag before sending.
 */
package app.rennebex

import androidx.compose.runtime.MutableState

class EmptyStateReporter(private val emptyReported: MutableState<Boolean>) {
    suspend operator fun invoke() {
        if (!emptyReported.value) {
            emptyReported.value = true
            RenneBexAnalytics.sendEvent("write_anywhere_empty_state_shown", emptyMap())
        }
    }
}
