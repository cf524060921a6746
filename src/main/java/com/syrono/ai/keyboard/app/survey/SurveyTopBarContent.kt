/*
 * Holds the arguments of one SurveyTopBar call so Compose can repeat it unchanged on
 * recomposition: the step, total, progress, back-button flag, and the back and skip handlers.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes SurveyTopBar with its captured arguments on recomposition.
internal class SurveyTopBarContent(
    private val currentStep: Int,
    private val totalSteps: Int,
    private val progress: Float,
    private val showBackButton: Boolean,
    private val onBack: Function0<Unit>,
    private val onSkip: Function0<Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        SurveyTopBar(currentStep, totalSteps, progress, showBackButton, onBack, onSkip, composer, updateChangedFlags(changed or 1))
    }
}
