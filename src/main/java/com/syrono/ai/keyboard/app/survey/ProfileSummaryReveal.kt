package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import kotlinx.coroutines.delay

/** Tracks the profile view, then reveals the title and, shortly after, the call to action. */
suspend fun profileSummaryReveal(
    titleVisible: MutableState<Boolean>,
    ctaVisible: MutableState<Boolean>,
) {
    // Tracked before any delay, so it fires even if the reveal is cancelled mid-way.
    Analytics.track("survey_profile_viewed", null)
    delay(300)
    titleVisible.value = true
    // The call to action appears 800 ms after start: 300 ms, then 500 more.
    delay(500)
    ctaVisible.value = true
}
