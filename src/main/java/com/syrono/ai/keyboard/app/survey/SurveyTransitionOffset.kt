package com.syrono.ai.keyboard.app.survey

import androidx.compose.animation.AnimatedContentTransitionScopeImpl

// Horizontal slide offset for step transitions; mode 0 and the other mode slide in opposite directions.
internal class SurveyTransitionOffset(
    private val scope: AnimatedContentTransitionScopeImpl<Int>,
    private val mode: Int,
) : Function1<Int, Int> {
    /**
     * The incoming value is ignored, so the offset is always a fixed 300, never proportional.
     */
    override fun invoke(it: Int): Int {
        // Moving to a higher step counts as forward. Equal steps count as backward.
        val forward = scope.targetState as Int > scope.initialState as Int
        return when (mode) {
            0 -> if (forward) 300 else -300
            else -> if (forward) -300 else 300
        }
    }
}
