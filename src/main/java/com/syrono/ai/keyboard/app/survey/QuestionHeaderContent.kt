/*
 * Holds the step index and Question for one QuestionHeader call so Compose can call it again with
 * them when that scope recomposes.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes QuestionHeader with its captured arguments on recomposition.
internal class QuestionHeaderContent(
    private val stepIndex: Int,
    private val question: Question,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        QuestionHeader(stepIndex, question, composer, updateChangedFlags(changed or 1))
    }
}
