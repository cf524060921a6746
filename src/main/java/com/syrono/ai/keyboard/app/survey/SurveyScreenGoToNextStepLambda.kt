/*
 * Wraps a plain callback that forwards captured survey state to `goToNextStep`. The fields are
 * state holders and a `Lazy` list rather than snapshots of values, so the call sees current values
 * and its writes reach the composition that owns them.
 */
package com.syrono.ai.keyboard.app.survey

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * `questions` is lazy, so the list is built the first time it is read, not when this object is
 * created.
 */
internal class SurveyScreenGoToNextStepLambda(
    private val answers: SnapshotStateMap<Int, Set<String>>,
    private val option1: String,
    private val answerProgress: MutableState<Float>,
    private val option2: String,
    private val option3: String,
    private val selectedOptions: MutableState<Set<String>>,
    private val context: Context,
    private val currentStep: ParcelableSnapshotMutableIntState,
    private val totalSteps: State<Int>,
    private val showCompletedStars: MutableState<Boolean>,
    private val questions: Lazy<List<Question>>,
    private val showInterstitial: MutableState<Boolean>
) : () -> Unit {
    public override fun invoke() {
        // The argument order must match `goToNextStep`'s parameters. Because the three option
        // strings sit between state holders, swapping two same-typed `String`s would still
        // compile.
        goToNextStep(
            answers,
            option1,
            answerProgress,
            option2,
            option3,
            selectedOptions,
            context,
            currentStep,
            totalSteps,
            showCompletedStars,
            questions,
            showInterstitial
        );
    }
}
