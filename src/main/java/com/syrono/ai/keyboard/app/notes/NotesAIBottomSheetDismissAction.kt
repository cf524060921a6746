/*
 * Acts as a no-argument function that hides the sheet at once by clearing isVisible. It then
 * launches a coroutine in scope that calls onDismiss after 250 ms. Kind 0 and every other kind use
 * separate but identical delay helpers.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class NotesAIBottomSheetDismissAction(
    private val scope: CoroutineScope,
    private val isVisible: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        isVisible.value = false
        scope.launch {
            when (kind) {
                0 -> dismissAfterDelay(onDismiss)
                else -> dismissAfterDelayAlt(onDismiss)
            }
        }
    }
}
