/*
 * Holds the step position, total, progress fraction and modifier for one SegmentedProgressBar
 * call, which Compose repeats with these values on recomposition.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-invokes SegmentedProgressBar with its captured arguments on recomposition.
internal class SegmentedProgressBarContent(
    private val currentStep: Int,
    private val totalSteps: Int,
    private val progress: Float,
    private val modifier: Modifier,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The stored changed flags, not the incoming force value, decide what the rerun may skip.
        SegmentedProgressBar(currentStep, totalSteps, progress, modifier, composer, updateChangedFlags(changed or 1))
    }
}
