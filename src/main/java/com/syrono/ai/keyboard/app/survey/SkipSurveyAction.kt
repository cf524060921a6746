/*
 * Skips the rest of the survey: it logs how far the user got, marks onboarding as completed, then
 * calls onSkip.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.OnBoardingPreference

import kotlin.collections.mapOf

internal class SkipSurveyAction(
    private val totalSteps: Int,
    private val onSkip: Function0<Unit>,
    private val currentStep: ParcelableSnapshotMutableIntState,
    private val onBoardingPreference: Lazy<OnBoardingPreference>,
) : Function0<Unit> {
    override fun invoke() {
        // Truncated percent of steps passed; for example, step 2 of 7 gives 28.57, which is sent
        // as 28.
        val completionPercentage = (currentStep.intValue.toFloat() / totalSteps * 100).toInt()
        Analytics.track("survey_skipped", mapOf(
            "current_step" to currentStep.intValue,
            "total_steps" to totalSteps,
            "completion_percentage" to completionPercentage,
        ))
        // Set before onSkip runs, so anything onSkip triggers already sees onboarding as
        // completed.
        onBoardingPreference.value.setOnboardingCompleted()
        onSkip()
    }
}
