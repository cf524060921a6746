/*
 * Runs the profile-building loading screen: it logs the view, sets progress to full, shows three
 * steps 1.2 seconds apart, then calls onComplete.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState

import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.delay

suspend fun buildingProfileSequence(
    onComplete: () -> Unit,
    progressValue: ParcelableSnapshotMutableFloatState,
    step1Visible: MutableState<Boolean>,
    step2Visible: MutableState<Boolean>,
    step3Visible: MutableState<Boolean>,
) {
    Analytics.track("survey_loading_screen_viewed", null)
    progressValue.floatValue = 1f
    delay(1200L)
    step1Visible.value = true
    delay(1200L)
    step2Visible.value = true
    delay(1200L)
    step3Visible.value = true
    delay(1800L)
    // Reached after 3×1200+1800 = 5400 ms; if the coroutine is cancelled during any delay, this
    // call is skipped.
    onComplete()
}
