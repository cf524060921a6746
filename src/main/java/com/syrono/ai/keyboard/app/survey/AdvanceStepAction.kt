/*
 * Moves the survey forward one step and closes any open overlay at the same time.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

internal class AdvanceStepAction(
    private val overlayVisible: MutableState<Boolean>,
    private val currentStep: ParcelableSnapshotMutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        overlayVisible.value = false
        // No upper limit is checked, so the step can pass any total.
        currentStep.intValue = currentStep.intValue + 1
    }
}
