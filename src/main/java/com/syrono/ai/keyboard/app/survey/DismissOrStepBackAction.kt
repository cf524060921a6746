/*
 * Handles back in two stages: an open overlay is closed first, and the survey moves back one step
 * only when no overlay is open.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

internal class DismissOrStepBackAction(
    private val overlayVisible: MutableState<Boolean>,
    private val currentStep: ParcelableSnapshotMutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        if (overlayVisible.value) {
            overlayVisible.value = false
            return
        }
        // Step 0 is the floor, so back there does nothing.
        if (currentStep.intValue > 0) {
            currentStep.intValue = currentStep.intValue - 1
        }
    }
}
